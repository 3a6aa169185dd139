/*
 * Opens the coupon detail screen for a coupon tapped in the typed coupon list, passing its id,
 * with a slide transition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;


class CouponTypeListItemClickListener implements OnItemClickListener {

	final CouponTypeListActivity activity;
	
	CouponTypeListItemClickListener(CouponTypeListActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, CouponDetailActivity.class);
		// Header rows are subtracted first; with two headers, position 5 maps to couponList index
		// 3.
		intent.putExtra("id",activity.couponList.get(position-activity.listView.getHeaderViewsCount()).id);
		activity.startActivity(intent);
		activity.overridePendingTransition(
				com.belvenix.shakeshakestglt.R.anim.push_right_in,
				com.belvenix.shakeshakestglt.R.anim.push_left_out);
	}

}
