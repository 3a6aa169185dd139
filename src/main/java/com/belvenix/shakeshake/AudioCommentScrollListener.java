/*
 * Pages in more comments when the list comes to rest with its last row visible. It bumps the
 * host's page counter, shows a loading footer and starts LoadMoreCommentsTask.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;


class AudioCommentScrollListener implements AbsListView.OnScrollListener{
	final AudioPlayingActivity activity;
	AudioCommentScrollListener(AudioPlayingActivity playingActivity) {
		activity = playingActivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With a count of 20, a last visible index of 19 fires (19+1 == 20). isLoadingMore blocks
		// a second request until the host clears it.
		if (view.getLastVisiblePosition()+1 == view.getCount() && scrollState == SCROLL_STATE_IDLE && !activity.isLoadingMore) {
        	// Loading stops once page reaches commentData.info.num.
        	if(activity.commentData != null && activity.commentData.info != null && activity.page < activity.commentData.info.num) {
        		activity.page++ ;
        		activity.isLoadingMore = true;
        		// The footer is added only once, so repeated loads don't stack footers.
        		if(activity.commentListView.getFooterViewsCount() == 0) {
            		activity.commentListView.addFooterView(activity.footerView,null,false);
            	}
        		activity.new LoadMoreCommentsTask().execute();
        	}
        }
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	
}
