/*
 * Opens CouponTypeListActivity for the tapped header category with a slide transition, passing its
 * cid, type 0 and the category name as title.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;


class CouponListCategoryClickListener implements OnItemClickListener {

	final CouponListActivity_V1 activity;
	
	CouponListCategoryClickListener(CouponListActivity_V1 couponlist)
	{
		this.activity = couponlist;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(
				activity,
				CouponTypeListActivity.class);
		// The position indexes headerResponse.data directly, so the grid's items must match that
		// array one to one.
		intent.putExtra("cid", activity.headerResponse.data[position].cid);
		intent.putExtra("type", 0);
		// Appending "" turns the title into a String, and a null name becomes the text "null".
		intent.putExtra("title",activity.headerResponse.data[position].category_name+"");
		activity.startActivity(intent);
		activity.overridePendingTransition(
				com.belvenix.shakeshakestglt.R.anim.push_right_in,
				com.belvenix.shakeshakestglt.R.anim.push_left_out);
	}
}
