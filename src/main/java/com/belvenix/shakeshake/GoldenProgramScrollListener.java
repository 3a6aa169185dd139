/*
 * Loads the next page of the golden program list when scrolling stops with the last row on screen.
 * It reads and changes the activity's paging state, currentPage and isLoading, then starts a new
 * LoadGoldenProgramTask.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;


class GoldenProgramScrollListener implements AbsListView.OnScrollListener {
	final GoldenProgramActivity activity;
	GoldenProgramScrollListener(GoldenProgramActivity activity) {this.activity=activity;}
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Every condition must hold, and info.num acts as the page count. With currentPage 2 and
        // num 3, page 3 is requested; with num 2, nothing happens.
        if (view.getLastVisiblePosition() == view.getCount() - 1
                && scrollState == SCROLL_STATE_IDLE // 停止滚动时
                && !activity.isLoading && activity.programResponse != null && activity.programResponse.info != null && activity.currentPage < activity.programResponse.info.num) {
            activity.currentPage++;
            // The flag is set before the task starts, so idle events that arrive while it stays
            // true cannot start a second request.
            activity.isLoading = true;
            // The count check keeps the loading footer from being added twice. Passing false makes
            // the footer unselectable.
            if (activity.listView.getFooterViewsCount() == 0) {
                activity.listView.addFooterView(activity.footerView, null, false);
            }
            activity.new LoadGoldenProgramTask().execute();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
