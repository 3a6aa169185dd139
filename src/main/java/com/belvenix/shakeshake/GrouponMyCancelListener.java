/*
 * Dialog click handler that only dismisses the dialog. It starts no order task.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class GrouponMyCancelListener implements DialogInterface.OnClickListener {
	final GrouponMyActivity activity;
	GrouponMyCancelListener(GrouponMyActivity activity) {this.activity=activity;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
