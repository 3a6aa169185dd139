/*
 * Handles pull-to-refresh on the coupon list by posting CouponListRefreshRunnable after a 300 ms
 * delay.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class CouponListRefreshListener implements OnRefreshListener {

	final CouponListActivity_V1 activity;
	
	CouponListRefreshListener(CouponListActivity_V1 couponlist)
	{
		this.activity = couponlist;
	}
	@Override
	public void onRefresh() {
		// isLoading drops pulls that arrive while a load is already flagged, and it is raised
		// before the post.
		if (!activity.isLoading) {
			activity.isLoading = true;
			Handler handler = new Handler();

			handler.postDelayed(new CouponListRefreshRunnable(this), 300);
		}
	}

}
