/*
 * Dialog button handler that only dismisses the dialog it was clicked in and leaves the coupon
 * detail screen unchanged.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CouponDetailCancelListener implements  OnClickListener {
	
	final CouponDetailActivity activity;
	
	CouponDetailCancelListener(CouponDetailActivity coupondetail)
	{
		this.activity = coupondetail;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
