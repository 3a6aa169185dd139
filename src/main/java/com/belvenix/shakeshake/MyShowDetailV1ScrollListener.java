/*
 * Pages one of two lists in MyShowDetailActivity_V1 once scrolling stops on the last row. With
 * listType 1 it pages the comments through commentPage and LoadVideoCommentsTask; otherwise it
 * pages the reply list through replyListPage and LoadReplyListTask. Both branches share isLoading
 * and the single footer view, so while isLoading is set neither list starts another load.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;


class MyShowDetailV1ScrollListener implements OnScrollListener {

    final MyShowDetailActivity_V1 activity;

    MyShowDetailV1ScrollListener(MyShowDetailActivity_V1 activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.listType == 1) {
            if ((view.getLastVisiblePosition() + 1 == view.getCount() && (scrollState == OnScrollListener.SCROLL_STATE_IDLE))) {
                if (activity.isLoading) {
                    return;
                }

                if (activity.commentResponse != null && activity.commentResponse.info != null) {
                    // info.num is the upper page bound: commentPage 2 with num 3 advances to 3 and
                    // loads, and at 3 nothing more is requested.
                    final int num = activity.commentResponse.info.num;
                    if (activity.commentPage < num) {
                        activity.commentPage++;
                        activity.isLoading = true;
                        if (activity.listView.getFooterViewsCount() == 0) {
                            activity.listView.addFooterView(activity.footerView, null, false);
                        }
                        activity.new LoadVideoCommentsTask().execute();
                    }
                }
            }
        } else {
            if ((view.getLastVisiblePosition() + 1 == view.getCount() && (scrollState == OnScrollListener.SCROLL_STATE_IDLE))) {
                if (activity.isLoading) {
                    return;
                }

                if (activity.replyListResponse != null && activity.replyListResponse.info != null) {
                    // The reply list keeps its own count in replyListPage, so switching listType
                    // resets neither page.
                    final int num = activity.replyListResponse.info.num;
                    if (activity.replyListPage < num) {
                        activity.replyListPage++;
                        activity.isLoading = true;
                        if (activity.listView.getFooterViewsCount() == 0) {
                            activity.listView.addFooterView(activity.footerView, null, false);
                        }
                        activity.new LoadReplyListTask().execute();
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
