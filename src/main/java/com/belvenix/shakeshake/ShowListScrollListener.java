/*
 * Triggers LoadMoreShowsTask when the show list settles with its last row visible, no load is in
 * progress and the current page is below response.info.num.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;


class ShowListScrollListener implements OnScrollListener {
	final MyShowListActivity activity;
	ShowListScrollListener(MyShowListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(view.getLastVisiblePosition() == view.getCount() - 1
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& !activity.loading && activity.response != null
				&& activity.response.info != null && activity.page < activity.response.info.num) {
			// The page is advanced before the task starts: with page 3 and num 5 the load fires
			// and page becomes 4.
			activity.page++;
			activity.loading = true;
			
			if(activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView, null, false);
			}
			activity.new LoadMoreShowsTask().execute();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
	}
}
