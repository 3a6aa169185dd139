/*
 * Limits the typed credits to the smaller of the user's balance and maxCredits, and stores the
 * result in usedCredits. The balance is data.credits, parsed as an int. The watcher shows the
 * money those credits save, and clearing the field resets usedCredits to 0 and hides that
 * discount. Each change ends with updateTotalPrice.
 */
package com.belvenix.shakeshake;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class GrouponBuyCreditsWatcher implements TextWatcher {
	final GrouponBuyActivity activity;
	GrouponBuyCreditsWatcher(GrouponBuyActivity activity) {this.activity=activity;}
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // creditResponse and its data must already be loaded, because every keystroke reads them.
        int max = Integer.valueOf(activity.creditResponse.data.credits);
        if (max >= activity.maxCredits) {
            max = activity.maxCredits;
        }
        if (s.length() > 0) {
            long v = Long.valueOf(s.toString());
            String maxLenStr = max + "";
            // As with the quantity field, text with more digits than the limit is also treated as
            // over the limit.
            if (v > max || s.length() > maxLenStr.length()) {
                v = max;
                activity.creditEdit.setText("" + v);
            }
            activity.usedCredits = v;
            if (activity.creditResponse.data.ratio != 0) {
                // The discount is credits divided by ratio, with two decimals. For example, 250
                // credits at ratio 100 shows -¥2.50. A ratio of 0 leaves the label untouched.
                String fee = String.format("-¥%.2f", v
                        / (float) activity.creditResponse.data.ratio);
                activity.discountText.setText(fee);
                activity.discountText.setVisibility(View.VISIBLE);
            }
            activity.updateTotalPrice();
        } else {
            activity.usedCredits = 0;
            activity.discountText.setVisibility(View.GONE);
            activity.updateTotalPrice();
        }
    }

}
