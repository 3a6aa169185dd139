/*
 * Loads the next page of the compere tie list when scrolling stops at the bottom, provided no load
 * is flagged and page is still below listResponse.info.num.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;


/**
 * @Description:列表滚动监听
 */
class CompereTieListScrollListener implements OnScrollListener {

    final CompereTieListActivity activity;

    CompereTieListScrollListener(CompereTieListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only an idle list whose last row is visible qualifies, and getCount includes header and
        // footer rows.
        if (view.getLastVisiblePosition() == view.getCount() - 1
                && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (!activity.isLoading
                    && null != activity.listResponse
                    && activity.listResponse.info != null
                    && activity.page < activity.listResponse.info.num) {
                // Example: page 2 with info.num 3 requests page 3; after that, 3 < 3 fails and no
                // further page is requested.
                activity.page++;
                activity.isLoading = true;
                if (activity.listView.getFooterViewsCount() == 0) {
                    activity.listView.addFooterView(activity.footerView,
                            null, false);
                }
                activity.new CompereTieLoadMoreTask().execute();
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
