/*
 * Keeps the typed purchase quantity within bounds, stores it in the activity's buyCount and
 * refreshes the total price. With limitCount 0 the cap is maxCount; otherwise the cap is
 * limitCount. A value of 0 or less becomes 1.
 */
package com.belvenix.shakeshake;

import android.text.Editable;
import android.text.TextWatcher;

class GrouponBuyCountWatcher implements TextWatcher {
	final GrouponBuyActivity activity;
	GrouponBuyCountWatcher(GrouponBuyActivity activity) {this.activity=activity;}
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field is skipped, so buyCount keeps its previous value.
        if (s.length() > 0) {
            activity.buyCount = Long.valueOf(s.toString());
            String maxLenStr = activity.maxCount + "";
            // Text with more digits than the cap also counts as over the cap. For example, with
            // limitCount 0 and maxCount 50, typing 120 rewrites the field to 50.
            if ((activity.buyCount > activity.maxCount || s.length() > maxLenStr
                    .length()) && activity.limitCount == 0) {
                activity.buyCount = activity.maxCount;
                // setText calls this watcher again with the corrected text, which then passes the
                // checks.
                activity.countEdit.setText("" + activity.buyCount);
                activity.updateTotalPrice();
            } else {
                if (activity.buyCount <= 0) {
                    activity.buyCount = 1;
                    activity.countEdit.setText("" + activity.buyCount);
                } else if (activity.limitCount != 0) {
                    String limitLenStr = activity.limitCount + "";
                    if (activity.buyCount > activity.limitCount
                            || s.length() > limitLenStr.length()) {
                        activity.buyCount = activity.limitCount;
                        activity.countEdit.setText("" + activity.buyCount);
                    }
                }
                activity.updateTotalPrice();
            }
        }
    }

}
