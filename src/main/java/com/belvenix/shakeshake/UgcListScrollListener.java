/*
 * Fetches the next UGC list page when the list rests with its last row visible, provided no load
 * is active and response.info.num shows that pages remain.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;


class UgcListScrollListener implements OnScrollListener {
	final MyUGCListActivity activity;
	UgcListScrollListener(MyUGCListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(view.getLastVisiblePosition() == view.getCount() - 1
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& !activity.loading && activity.response != null
				&& activity.response.info != null && activity.page < activity.response.info.num) {
			// With page 1 and num 1 nothing loads; with num 2, page becomes 2 and LoadUgcListTask
			// starts.
			activity.page++;
			activity.loading = true;
			
			if(activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView, null, false);
			}
			activity.new LoadUgcListTask().execute();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
		
	}
}
