/*
 * Appends the next demand list page when scrolling rests on the last row. It needs isLoading
 * clear, a loaded listResponse with info, and page below info.num.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;


/**
 * @Description:列表滚动加载监听
 */
class DemandListScrollListener implements OnScrollListener {

    final DemandListActivity activity;

    DemandListScrollListener(DemandListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getLastVisiblePosition() == view.getCount() - 1
                && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (!activity.isLoading
                    && null != activity.listResponse
                    && activity.listResponse.info != null
                    && activity.page < activity.listResponse.info.num) {
                // Example: page 1 with info.num 2 moves to page 2, and the next stop at the bottom
                // finds 2 < 2 false and does nothing.
                activity.page++;
                // isLoading is set before execute, so another idle event cannot start a parallel
                // load while the flag stays set.
                activity.isLoading = true;
                if (activity.listView.getFooterViewsCount() == 0) {
                    activity.listView
                            .addFooterView(activity.footerView, null, false);
                }
                activity.new DemandListLoadMoreTask().execute();
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
