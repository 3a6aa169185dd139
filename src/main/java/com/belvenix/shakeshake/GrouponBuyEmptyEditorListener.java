/*
 * When Done is pressed on an empty quantity field, this handler resets buyCount to 1, writes it
 * back into countEdit and recomputes the total. Returning false leaves the default action handling
 * in place.
 */
package com.belvenix.shakeshake;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class GrouponBuyEmptyEditorListener implements TextView.OnEditorActionListener {
	final GrouponBuyActivity activity;
	GrouponBuyEmptyEditorListener(GrouponBuyActivity activity) {this.activity=activity;}
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (v.getText().length() == 0) {
                activity.buyCount = 1;
                activity.countEdit.setText("" + activity.buyCount);
                activity.updateTotalPrice();
            }
        }
        return false;
    }
}
