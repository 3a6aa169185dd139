/*
 * Pages in more system messages once the list stops scrolling with its last row on screen, no load
 * is running and page is still below response.info.num.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;


class SystemMessageScrollListener implements OnScrollListener {
	final MySystemMessageActivity activity;
	SystemMessageScrollListener(MySystemMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(view.getLastVisiblePosition() == view.getCount() - 1
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& !activity.loading && activity.response != null
				&& activity.response.info != null && activity.page < activity.response.info.num) {
			activity.page++;
			// The loading flag blocks repeat triggers from later idle events until it is cleared.
			activity.loading = true;
			
			// Adding the non-selectable footer only when none exists avoids duplicate footers.
			if(activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView, null, false);
			}
			activity.new LoadMoreMessagesTask().execute();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
	}
}
