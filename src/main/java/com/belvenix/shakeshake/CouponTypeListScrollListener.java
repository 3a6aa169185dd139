/*
 * Loads the next page of the typed coupon list when scrolling ends with the last row visible, no
 * load flagged, and page below listResponse.info.num.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;


class CouponTypeListScrollListener implements OnScrollListener {

    final CouponTypeListActivity activity;

    CouponTypeListScrollListener(CouponTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getLastVisiblePosition() == view.getCount() - 1
                && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (!activity.isLoading
                    && null !=  activity.listResponse
                    &&  activity.listResponse.info != null
                    &&  activity.page <  activity.listResponse.info.num) {
                // page is advanced first; at page 4 with info.num 5 this asks for page 5, and once
                // page equals 5 the bound check blocks further loads.
                activity.page++;
                activity.isLoading = true;
                // Only the first load adds the footer.
                if (activity.listView.getFooterViewsCount() == 0) {
                    activity.listView.addFooterView(activity.footerView,
                            null, false);
                }
                activity.new CouponTypeLoadMoreTask().execute();
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
