/*
 * Requests the next coupon list page when the list comes to rest on its final row, unless a load
 * is flagged or page has reached listResponse.info.num.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;


/**
 * @Description:优惠券列表滚动加载监听
 */
class CouponListScrollListener implements OnScrollListener {

    final CouponListActivity_V1 activity;

    CouponListScrollListener(CouponListActivity_V1 couponlist) {
        this.activity = couponlist;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getLastVisiblePosition() == view.getCount() - 1
                && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (!activity.isLoading
                    && activity.listResponse != null
                    && activity.listResponse.info != null
                    && activity.page < activity.listResponse.info.num) {
                activity.page++;
                // isLoading is raised before execute, so later idle events at the bottom do not
                // queue a second load while it stays set.
                activity.isLoading = true;
                // The footer count check keeps the loading footer from being added twice; it is
                // added as a non-selectable row.
                if (activity.listView.getFooterViewsCount() == 0) {
                    activity.listView.addFooterView(activity.footerView,
                            null, false);
                }
                activity.new CouponListLoadMoreTask().execute();
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
