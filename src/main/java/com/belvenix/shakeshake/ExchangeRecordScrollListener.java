/*
 * Fetches the next exchange record page when the list settles on its final row, as long as no load
 * is flagged and page is below listResponse.info.num.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;


class ExchangeRecordScrollListener implements OnScrollListener {

	final ExchangeRecordActivity activity;
	
	ExchangeRecordScrollListener(ExchangeRecordActivity exchangerecord)
	{
		this.activity = exchangerecord;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view.getLastVisiblePosition() == view.getCount() - 1
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (!activity.isLoading
					&& null != activity.listResponse
					&& activity.listResponse.info != null
					&& activity.page <activity.listResponse.info.num) {
				// page is advanced and isLoading raised before execute, so the next idle event at
				// the bottom is ignored until isLoading is cleared.
				activity.page++;
				activity.isLoading = true;
				if (activity.listView.getFooterViewsCount() == 0) {
					activity.listView.addFooterView(activity.footerView,
							null, false);
				}
				activity.new ExchangeRecordLoadMoreTask().execute();
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
