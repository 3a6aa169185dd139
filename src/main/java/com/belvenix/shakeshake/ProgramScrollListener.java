/*
 * Pages in more programs when scrolling stops at the last row. Loading is guarded by the
 * activity's loading flag and by page being below response.info.num, and a null response or info
 * stops paging.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;


class ProgramScrollListener implements OnScrollListener {
	final ProgramActivity activity;
	ProgramScrollListener(ProgramActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(view.getLastVisiblePosition() == view.getCount() - 1
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& !activity.loading && activity.response != null
				&& activity.response.info != null && activity.page < activity.response.info.num) {
			// For example, page 1 with num 4 fetches page 2, and the guard keeps allowing loads
			// until page reaches 4.
			activity.page++;
			activity.loading = true;
			
			// Checking the footer count keeps this code from adding a second loading footer.
			if(activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView, null, false);
			}
			activity.new LoadProgramsTask().execute();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
		
	}
}
