/*
 * Fetches the next page of the user's orders when scrolling settles on the last row. It advances
 * currentPage, sets isLoading and runs a new LoadMyOrdersTask from the activity.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;


class GrouponMyScrollListener implements AbsListView.OnScrollListener {
	final GrouponMyActivity activity;
	GrouponMyScrollListener(GrouponMyActivity activity) {this.activity=activity;}
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // info.num is the page count, and a request needs currentPage below it. With currentPage 1
        // and num 4, page 2 is fetched; with currentPage 4 and num 4, nothing is fetched.
        if (view.getLastVisiblePosition() == view.getCount() - 1
                && scrollState == SCROLL_STATE_IDLE // 停止滚动时
                && !activity.isLoading && activity.orderResponse != null && activity.orderResponse.info != null
                && activity.currentPage < activity.orderResponse.info.num) {
            activity.currentPage++;
            // Setting isLoading before the task starts blocks duplicate requests from repeated
            // idle events while the flag stays true.
            activity.isLoading = true;
            // The footer is added only once. Passing false keeps it unselectable.
            if (activity.listView.getFooterViewsCount() == 0) {
                activity.listView.addFooterView(activity.footerView, null, false);
            }
            activity.new LoadMyOrdersTask().execute();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
