/*
 * Opens CouponDetailActivity for the tapped coupon, passing its id, then plays the slide
 * transition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;


class CouponListItemClickListener implements OnItemClickListener {
	
	final CouponListActivity_V1 activity;
	
	CouponListItemClickListener(CouponListActivity_V1 couponlist)
	{
		this.activity = couponlist;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, CouponDetailActivity.class);
		// Subtracting the header count maps a list position to a couponList index; with one header
		// row, position 3 is couponList item 2.
		intent.putExtra("id",activity.couponList.get(position-activity.listView.getHeaderViewsCount()).id);
		activity.startActivity(intent);
		activity.overridePendingTransition(
				com.belvenix.shakeshakestglt.R.anim.push_right_in,
				com.belvenix.shakeshakestglt.R.anim.push_left_out);
	}

}
