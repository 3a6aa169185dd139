/*
 * Loads the next page of the present list when scrolling stops on the last row. It reads and
 * updates the activity's paging fields and footer, then starts LoadPresentTask.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;


class LiveShakePresentScrollListener implements OnScrollListener {

    final MyLiveShakePresentActivity activity;

    LiveShakePresentScrollListener(MyLiveShakePresentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int count = view.getCount();
        // Acts only when the last row is visible and the list has come to rest, so rows passing by
        // during a fling start nothing.
        if ((view.getLastVisiblePosition() == count - 1) && (scrollState == OnScrollListener.SCROLL_STATE_IDLE)) {
            if (activity.isLoading) {
                return;
            }

            if (activity.presentResponse != null && activity.presentResponse.info != null) {
                // info.page is the upper page bound: currentPage 2 with page 3 advances to 3 and
                // loads, and at 3 nothing more is requested; isLoading is set before the task
                // starts, so later idle events return early while it stays set.
                if (activity.currentPage < activity.presentResponse.info.page) {
                    activity.currentPage++;
                    activity.isLoading = true;
                    if (activity.listView.getFooterViewsCount() == 0) {
                        activity.listView.addFooterView(activity.footerView, null, false);
                    }
                    activity.new LoadPresentTask().execute();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
