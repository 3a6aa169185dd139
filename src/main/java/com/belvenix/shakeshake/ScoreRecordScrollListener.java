/*
 * Loads the next page of score records when the list rests on its last row. It shares currentPage,
 * isLoading, the footer and scoreRecordResponse with MyScoreRecordActivity.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;


class ScoreRecordScrollListener implements OnScrollListener {

    final MyScoreRecordActivity activity;

    ScoreRecordScrollListener(MyScoreRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int count = view.getCount();
        if ((view.getLastVisiblePosition() == count - 1) && (scrollState == SCROLL_STATE_IDLE)) {
            if (activity.isLoading) {
                return;
            }

            if (activity.scoreRecordResponse != null && activity.scoreRecordResponse.info != null) {
                // info.num is the last page to fetch: currentPage 1 with num 4 advances to 2 and
                // starts LoadScoreRecordTask, and once currentPage reaches 4 scrolling loads
                // nothing more.
                if (activity.currentPage < activity.scoreRecordResponse.info.num) {
                    activity.currentPage++;
                    activity.isLoading = true;
                    if (activity.listView.getFooterViewsCount() == 0) {
                        activity.listView.addFooterView(activity.footerView, null, false);
                    }
                    activity.new LoadScoreRecordTask().execute();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
