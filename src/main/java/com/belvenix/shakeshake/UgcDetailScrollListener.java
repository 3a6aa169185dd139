/*
 * Loads more entries for the UGC detail list when scrolling ends at the bottom. The same guards
 * apply: no load already running, a response with info present, and page below info.num.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;


class UgcDetailScrollListener implements OnScrollListener {
	final MyUGCDetailActivity activity;
	UgcDetailScrollListener(MyUGCDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// lastVisible + 1 == count is the same test as lastVisible == count - 1; with 20 rows,
		// having position 19 visible triggers a load.
		if(view.getLastVisiblePosition() + 1 == view.getCount()
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
			&& !activity.loading && activity.response != null
			&& activity.response.info != null && activity.page < activity.response.info.num) {

			activity.page++;
			activity.loading = true;
			
			if(activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView, null, false);
			}
			activity.new LoadMoreUgcDetailTask().execute();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

	}

}
