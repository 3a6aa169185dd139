/*
 * Loads the next page of presents when the list comes to rest with its last row visible, as long
 * as no load is running and the last response reports more pages.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;


class PresentHallScrollListener implements OnScrollListener {
	final PresentHallActivity activity;
	PresentHallScrollListener(PresentHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(view.getLastVisiblePosition() == view.getCount() - 1
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& !activity.loading && activity.response != null
				&& activity.response.info != null && activity.page < activity.response.info.num) {
			// The page counts up to response.info.num: with page 2 and num 3 this requests page 3,
			// after which page equals num and no further load fires.
			activity.page++;
			// This is set before the task starts, so later idle events cannot start a second load
			// while the flag stays true.
			activity.loading = true;
			
			// The footer is added only when absent, so repeated loads never stack footers; the
			// false argument makes it non-selectable.
			if(activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView, null, false);
			}
			activity.new LoadPresentsTask().execute();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
		
	}
}
