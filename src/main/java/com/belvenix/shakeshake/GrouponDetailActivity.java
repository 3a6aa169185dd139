/*
 * Loads one deal by group id and type. It adds one radio button per option, with ids 1, 2 and so
 * on, checks the first, and updateSelection maps the checked id back to its option. A tick run
 * each second lowers remainingTime and sends message 1 to GrouponDetailTimerHandler until the time
 * reaches 0, and every pending callback is dropped on destroy. The buy button passes the chosen
 * option's ids, price and stock and the deal's limit and credit cap to GrouponBuyActivity, or
 * opens the login screen first.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvenix.response.GrouponData;
import com.belvenix.response.GrouponDetailResponse;
import com.belvenix.response.GrouponOption;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.UserUtils;

/**
 * One deal: its options to choose from, the seconds left until it ends (remainingTime), and the
 * button that orders the chosen option.
 */
public class GrouponDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    int grouponType;
    String groupId;
    GrouponData groupon;
    GrouponOption selectedOption;
    RadioGroup radioGroup;
    TextView nameText;
    TextView priceText;
    TextView countdownText;
    /**
     * Seconds left, taken from the deal's lefttime and lowered once a second by tick.
     */
    long remainingTime;
    GrouponDetailTimerHandler timerHandler;

    /**
     * Posts itself again while time remains, and the last run still sends a message; with lefttime
     * 3 the runs at 1 s, 2 s and 3 s leave 2, 1 and 0, and the third does not post again.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainingTime--;
            timerHandler.sendEmptyMessage(1);
            if (remainingTime > 0) {
                timerHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupon_detail);
        grouponType = getIntent().getIntExtra("type", 0);
        groupId = getIntent().getStringExtra("groupid");
        initTitleBar(getText(R.string.title_activity_groupon_detail), this);
        nameText = (TextView) findViewById(R.id.textViewName);
        priceText = (TextView) findViewById(R.id.textViewPrice);
        countdownText = (TextView) findViewById(R.id.textViewCountdown);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new GrouponDetailCheckedListener(this));
        findViewById(R.id.buttonBuy).setOnClickListener(this);
        timerHandler = new GrouponDetailTimerHandler(this);
        new LoadGrouponDetailTask().execute();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every callback and message, so tick stops posting itself once the
        // screen closes.
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Shows the price of the checked option. */
    void updateSelection() {
        int id = radioGroup.getCheckedRadioButtonId();
        // Button ids start at 1, so id - 1 is the option index (id 2 gives options[1]); -1,
        // meaning nothing checked, is skipped.
        if (id > 0) {
            selectedOption = groupon.options[id - 1];
            priceText.setText("¥" + selectedOption.price);
        }
    }

    String formatRemainingTime(long seconds) {
        // Zero or less shows the ended text instead of a countdown.
        if (seconds <= 0) {
            return getString(R.string.groupon_ended);
        }
        // Example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second.
        return getString(R.string.groupon_remaining, seconds / 86400, seconds % 86400 / 3600,
                seconds % 3600 / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonleft) {
            back();
        } else if (v.getId() == R.id.buttonBuy && selectedOption != null) {
            // Stock is checked before login, so a sold-out option never leads to the login screen.
            if (selectedOption.stock <= 0) {
                CommonUtils.showToast(this, R.string.groupon_sold_out);
            } else if (UserUtils.getUserId(this) < 0) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                Intent intent = new Intent(this, GrouponBuyActivity.class);
                intent.putExtra("groupid", groupId);
                intent.putExtra("optionid", selectedOption.option_id);
                intent.putExtra("name", groupon.name + " " + selectedOption.name);
                // GrouponBuyActivity reads "price" with getStringExtra and parses it as a double.
                intent.putExtra("price", selectedOption.price);
                // The stock becomes the buy form's count cap, maxCount.
                intent.putExtra("maxCount", selectedOption.stock);
                intent.putExtra("limitCount", groupon.limit_count);
                intent.putExtra("maxCredits", groupon.max_credits);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        }
    }

    /** Loads the deal, one radio button per option, and starts the countdown. */
    class LoadGrouponDetailTask extends AsyncTask<Object, Void, GrouponDetailResponse> {

        @Override
        protected GrouponDetailResponse doInBackground(Object... params) {
            return ApiClient.get(GrouponDetailResponse.class, "get_groupon_detail", "groupid", groupId, "type", grouponType);
        }

        @Override
        protected void onPostExecute(GrouponDetailResponse response) {
            // On failure the page stays empty and no countdown starts.
            if (!succeeded(response)) {
                return;
            }
            groupon = response.data;
            nameText.setText(groupon.name);
            ((TextView) findViewById(R.id.textViewContent)).setText(groupon.content);
            ImageLoader.displayImage(groupon.imgurl, (ImageView) findViewById(R.id.imageViewPic));
            for (int i = 0; i < groupon.options.length; i++) {
                RadioButton button = new RadioButton(GrouponDetailActivity.this);
                // Ids start at 1 rather than 0 because updateSelection subtracts 1 to get the
                // index.
                button.setId(i + 1);
                button.setText(groupon.options[i].name);
                radioGroup.addView(button);
            }
            // Checking button 1 notifies the checked-change listener for the first option.
            radioGroup.check(1);
            remainingTime = groupon.lefttime;
            // One message is sent at once, before the first tick a second later.
            timerHandler.sendEmptyMessage(1);
            // A deal that has already ended gets no tick, so remainingTime never drops below its
            // starting value.
            if (remainingTime > 0) {
                timerHandler.postDelayed(tick, 1000);
            }
        }
    }
}
