/*
 * Confirms a coupon exchange from a dialog: it dismisses the dialog first, then starts a new
 * CouponExchangeTask on the detail activity.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;


class CouponDetailExchangeListener implements OnClickListener {

	final CouponDetailActivity activity;
	
	CouponDetailExchangeListener(CouponDetailActivity coupondetail)
	{
		this.activity = coupondetail;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.new CouponExchangeTask().execute();
	}
}
