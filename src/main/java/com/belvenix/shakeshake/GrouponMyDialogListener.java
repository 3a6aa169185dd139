/*
 * Dialog click handler tied to one order. It closes the dialog and then chooses a task by type:
 * OrderStatusTask for "1" or "2", and OrderActionTask for "4". Each task gets the order number.
 * Any other type only closes the dialog.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;


class GrouponMyDialogListener implements DialogInterface.OnClickListener {
	private final String orderNo;
    private final String type;
	final GrouponMyActivity activity;
    GrouponMyDialogListener(GrouponMyActivity activity, String type, String orderNo) {this.activity=activity;
        this.type = type;
        this.orderNo = orderNo;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // type must not be null, because equals is called on it.
        if (type.equals("1") || type.equals("2")) {
            activity.new OrderStatusTask().execute(orderNo);
        } else if (type.equals("4")) {
            activity.new OrderActionTask().execute(orderNo);
        }
    }
}
