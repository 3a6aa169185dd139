/*
 * Shows one coupon and counts down the time left to exchange it. The activity is its own Runnable:
 * each run takes a second off countdownTime, messages the handler and posts itself again one
 * second later, until the time reaches zero. Loading and exchanging share one reply handler. As a
 * result, an exchange redraws the coupon from the server's reply and restarts the countdown.
 */
package com.belvenix.shakeshake;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.response.CouponDetailResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.ImageLoadUtil;
import com.belvenix.util.UserUtils;

/**
 * A coupon (extra "id"), the time left to exchange it, counted down twice, and its exchange for
 * credits. "EnableGesture" false turns the swipe back off.
 */
public class CouponDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener, Runnable {

    TextView timeText, bottomTimeText, nameText, creditText;
    ImageView imageView;
    String id;
    CouponDetailResponse.CouponDetailData coupon;
    /** Seconds left to exchange the coupon. */
    long countdownTime;
    /**
     * Receives both the display messages and the one-second reposts of this activity.
     */
    final CouponDetailHandler handler = new CouponDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        setSwipeBackEnable(getIntent().getBooleanExtra("EnableGesture", true));
        initTitleBar(getText(R.string.title_activity_coupon_detail), this);
        timeText = (TextView) findViewById(R.id.textViewTime);
        bottomTimeText = (TextView) findViewById(R.id.textViewBottomTime);
        nameText = (TextView) findViewById(R.id.textViewName);
        creditText = (TextView) findViewById(R.id.textViewCredit);
        imageView = (ImageView) findViewById(R.id.imageViewCoupon);
        findViewById(R.id.buttonExchange).setOnClickListener(this);
        id = getIntent().getStringExtra("id");
        new CouponDetailLoadTask().execute();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so that the countdown stops posting once the screen is gone.
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonleft) {
            back();
        } else if (coupon != null) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.coupon_exchange_confirm, coupon.credit))
                    .setPositiveButton(R.string.ok, new CouponDetailExchangeListener(this))
                    .setNegativeButton(R.string.cancel, new CouponDetailCancelListener(this)).show();
        }
    }

    String formatTime(long seconds) {
        // Splits the seconds into days, hours, minutes and seconds; for example, 90061 gives 1, 1,
        // 1 and 1.
        return getString(R.string.coupon_time, seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Takes a second off the time left each second. */
    @Override
    public void run() {
        // At zero the tick is not posted again, so the countdown ends; a lefttime of 3 gives
        // exactly three ticks.
        if (countdownTime > 0) {
            countdownTime--;
            handler.sendEmptyMessage(1);
            handler.postDelayed(this, 1000);
        }
    }

    /** Loads the coupon. */
    class CouponDetailLoadTask extends AsyncTask<Object, Void, CouponDetailResponse> {

        @Override
        protected CouponDetailResponse doInBackground(Object... params) {
            return ApiClient.get(CouponDetailResponse.class, "get_coupon_detail", "couponid", id);
        }

        @Override
        protected void onPostExecute(CouponDetailResponse response) {
            if (response == null) {
                CommonUtils.showToast(CouponDetailActivity.this, R.string.network_error);
                return;
            } else if (!TextUtils.isEmpty(response.message)) {
                CommonUtils.showToast(CouponDetailActivity.this, response.message);
            }
            if ("1".equals(response.status)) {
                coupon = response.data;
                ImageLoadUtil.displayImage(coupon.imgurl, imageView);
                nameText.setText(coupon.name);
                creditText.setText(getString(R.string.coupon_credit_stock, coupon.credit, coupon.stock));
                countdownTime = coupon.lefttime;
                // Shows the new time at once instead of one second later.
                handler.sendEmptyMessage(1);
                // Clears any running chain first, so that a reload after an exchange does not
                // leave two ticks counting at double speed.
                handler.removeCallbacks(CouponDetailActivity.this);
                handler.postDelayed(CouponDetailActivity.this, 1000);
            }
        }
    }

    /** Spends the signed-in user's credits on the coupon, then shows it again. */
    class CouponExchangeTask extends CouponDetailLoadTask {

        @Override
        protected CouponDetailResponse doInBackground(Object... params) {
            return ApiClient.post(CouponDetailResponse.class, "exchange_coupon",
                    "userkey", UserUtils.getUserKey(CouponDetailActivity.this), "couponid", id);
        }
    }
}
