/*
 * Pull-to-refresh handler for the typed coupon list: it flags a load, and 300 ms later
 * CouponTypeListRefreshRunnable starts CouponTypeRefreshTask.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class CouponTypeListRefreshListener implements OnRefreshListener {

    final CouponTypeListActivity activity;

    CouponTypeListRefreshListener(CouponTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.isLoading) {
            activity.isLoading = true;
            // The Handler binds to the looper of the thread calling onRefresh, and the delayed
            // runnable runs on that thread.
            Handler handler = new Handler();
            handler.postDelayed(new CouponTypeListRefreshRunnable(this), 300);
        }
    }

}
