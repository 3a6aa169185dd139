/*
 * Pages the deal list: when scrolling stops at the last row, it requests the next page through a
 * new LoadGrouponTask, using the activity's currentPage and isLoading state.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;


class GrouponScrollListener implements AbsListView.OnScrollListener {
	final GrouponActivity activity;
	GrouponScrollListener(GrouponActivity activity) {this.activity=activity;}
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A request needs the last row visible, an idle scroll state, no load in progress and
        // currentPage below info.num. For example, currentPage 3 with num 3 stops paging.
        if (view.getLastVisiblePosition() == view.getCount() - 1
                && scrollState == SCROLL_STATE_IDLE
                && !activity.isLoading && activity.grouponResponse != null && activity.grouponResponse.info != null && activity.currentPage < activity.grouponResponse.info.num) {
            activity.currentPage++;
            // The flag is raised before the task starts, so later idle events skip the request
            // while it stays true.
            activity.isLoading = true;
            // The footer-count check prevents a duplicate loading footer.
            if (activity.listView.getFooterViewsCount() == 0) {
                activity.listView.addFooterView(activity.footerView, null, false);
            }
            activity.new LoadGrouponTask().execute();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
