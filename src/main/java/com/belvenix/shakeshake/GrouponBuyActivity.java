/*
 * Builds the order form from the extras sent by GrouponDetailActivity: group and option ids, unit
 * price, stock, per-user limit and credit cap. Listeners that get this activity watch the count
 * and credit fields. updateTotalPrice turns buyCount and usedCredits into the shown total, using
 * the credits-to-yuan ratio loaded by LoadCreditsTask. Submitting first shows a confirmation
 * dialog with the count and the total; SubmitGrouponOrderTask sends the order and goes back on
 * success.
 */
package com.belvenix.shakeshake;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvenix.response.CreditResponse;
import com.belvenix.response.GrouponOrderResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;

/**
 * The order form of one option of a deal: the count (capped by the stock, maxCount, or by the
 * per-user limit, limitCount, when it is not 0), the credits to spend (at most maxCredits) and the
 * total; the order is sent once the user confirms it.
 */
public class GrouponBuyActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    String groupId;
    String optionId;
    double unitPrice;
    /**
     * Starts at 1 and is written into the count field before its watcher is attached.
     */
    long buyCount = 1;
    int maxCount;
    int limitCount;
    int maxCredits;
    /**
     * Credits the user chose to spend; it is 0 until one is entered, so the first total is the
     * plain price.
     */
    long usedCredits;
    EditText countEdit;
    EditText creditEdit;
    TextView discountText;
    TextView totalText;
    CreditResponse creditResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupon_buy);
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupid");
        optionId = intent.getStringExtra("optionid");
        // A "price" extra that is not a number throws a NumberFormatException here, and a missing
        // one throws a NullPointerException.
        unitPrice = Double.parseDouble(intent.getStringExtra("price"));
        maxCount = intent.getIntExtra("maxCount", 0);
        limitCount = intent.getIntExtra("limitCount", 0);
        maxCredits = intent.getIntExtra("maxCredits", 0);
        initTitleBar(getText(R.string.title_activity_groupon_buy), this);
        ((TextView) findViewById(R.id.textViewName)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.textViewPrice)).setText("¥" + intent.getStringExtra("price"));
        discountText = (TextView) findViewById(R.id.textViewDiscount);
        totalText = (TextView) findViewById(R.id.textViewTotal);
        countEdit = (EditText) findViewById(R.id.editTextCount);
        // Set before the watcher is added, so the initial text does not trigger it.
        countEdit.setText("" + buyCount);
        countEdit.addTextChangedListener(new GrouponBuyCountWatcher(this));
        countEdit.setOnEditorActionListener(new GrouponBuyEmptyEditorListener(this));
        // Editable once the user's credits are known: the watcher reads them.
        creditEdit = (EditText) findViewById(R.id.editTextCredit);
        creditEdit.setEnabled(false);
        creditEdit.addTextChangedListener(new GrouponBuyCreditsWatcher(this));
        creditEdit.setOnEditorActionListener(new GrouponBuyEditorActionListener(this));
        findViewById(R.id.buttonSubmit).setOnClickListener(this);
        // Shows the price of one item before the credits are known.
        updateTotalPrice();
        new LoadCreditsTask().execute();
    }

    /** Shows the unit price times the count, less the credits turned into yuan. */
    void updateTotalPrice() {
        // Example: unit price 12.5, count 2 and 300 credits at ratio 100 give 25 - 3 = ¥22.00.
        double total = unitPrice * buyCount;
        // With no response yet or a ratio of 0, credits take nothing off.
        if (creditResponse != null && creditResponse.data.ratio != 0) {
            total -= usedCredits / (double) creditResponse.data.ratio;
        }
        // Clamped at 0, so credits worth more than the price show ¥0.00 rather than a negative
        // total.
        totalText.setText(String.format("¥%.2f", Math.max(0, total)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonleft) {
            back();
        } else if (v.getId() == R.id.buttonSubmit) {
            // The dialog reads the text already in totalText, so the total shown is the one the
            // user confirms.
            new AlertDialog.Builder(this).setTitle(R.string.title_activity_groupon_buy)
                    .setMessage(getString(R.string.groupon_confirm, buyCount, totalText.getText()))
                    .setPositiveButton(R.string.ok, new GrouponBuyConfirmListener(this))
                    .setNegativeButton(R.string.cancel, new GrouponBuyCancelListener(this)).show();
        }
    }

    /** Loads the user's credits and the credits-to-yuan ratio, then lets credits be entered. */
    class LoadCreditsTask extends AsyncTask<Object, Void, CreditResponse> {

        @Override
        protected CreditResponse doInBackground(Object... params) {
            return ApiClient.get(CreditResponse.class, "get_user_credits", "userkey", UserUtils.getUserKey(GrouponBuyActivity.this));
        }

        @Override
        protected void onPostExecute(CreditResponse response) {
            // Only on success are the credits kept and the field enabled; otherwise credits stay
            // unusable and the total stays the plain price.
            if (succeeded(response)) {
                creditResponse = response;
                ((TextView) findViewById(R.id.textViewCredits)).setText(getString(R.string.groupon_credits,
                        response.data.credits, maxCredits, response.data.ratio));
                creditEdit.setEnabled(true);
            }
        }
    }

    /** Sends the order; the server's message tells the outcome. */
    class SubmitGrouponOrderTask extends AsyncTask<Object, Void, GrouponOrderResponse> {

        @Override
        protected GrouponOrderResponse doInBackground(Object... params) {
            // Sends the same buyCount and usedCredits the shown total was computed from.
            return ApiClient.post(GrouponOrderResponse.class, "submit_groupon_order", "userkey",
                    UserUtils.getUserKey(GrouponBuyActivity.this), "groupid", groupId, "optionid", optionId,
                    "num", buyCount, "credits", usedCredits);
        }

        @Override
        protected void onPostExecute(GrouponOrderResponse response) {
            // Only a success closes the form; otherwise it stays open with its values.
            if (succeeded(response)) {
                CommonUtils.showToast(GrouponBuyActivity.this, response.message);
                back();
            }
        }
    }
}
