/*
 * Dialog click handler that closes the dialog and then submits the order by running a fresh
 * SubmitGrouponOrderTask from the activity.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;


class GrouponBuyConfirmListener implements DialogInterface.OnClickListener {
	final GrouponBuyActivity activity;
	GrouponBuyConfirmListener(GrouponBuyActivity activity) {this.activity=activity;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.new SubmitGrouponOrderTask().execute();
    }
}
