/*
 * Loads the next page of comments on the show detail screen once the list comes to rest on its
 * last row. It uses the activity's currentPage, isLoading, footer and commentResponse fields.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;


class MyShowDetailScrollListener implements OnScrollListener {

    final MyShowDetailActivity activity;

    MyShowDetailScrollListener(MyShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ((view.getLastVisiblePosition() + 1 == view.getCount() && (scrollState == OnScrollListener.SCROLL_STATE_IDLE))) {
            if (activity.isLoading) {
                return;
            }

            if (activity.commentResponse != null && activity.commentResponse.info != null) {
                // info.num serves as the last page number: currentPage 1 with num 2 advances to 2
                // and runs LoadCommentListTask, and at 2 no further request is made; isLoading
                // makes repeat idle events return early.
                final int num = activity.commentResponse.info.num;
                if (activity.currentPage < num) {
                    activity.currentPage++;
                    activity.isLoading = true;
                    if (activity.listView.getFooterViewsCount() == 0) {
                        activity.listView.addFooterView(activity.footerView, null, false);
                    }
                    activity.new LoadCommentListTask().execute();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
