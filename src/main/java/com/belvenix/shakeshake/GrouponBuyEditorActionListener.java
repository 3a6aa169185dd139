/*
 * Editor action handler that recomputes the total price when the Done action fires on an empty
 * field. It returns false so the framework's default handling for the action still runs.
 */
package com.belvenix.shakeshake;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class GrouponBuyEditorActionListener implements TextView.OnEditorActionListener {
	final GrouponBuyActivity activity;
	GrouponBuyEditorActionListener(GrouponBuyActivity activity) {this.activity=activity;}
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (v.getText().length() == 0) {
                activity.updateTotalPrice();
            }
        }
        return false;
    }
}
