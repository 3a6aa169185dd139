/*
 * Calls stopRefresh on the chat activity's message list when run, so ending a refresh can be
 * posted to a handler.
 */
package com.belvenix.shakeshake;

class ChatRefreshRunnable implements Runnable{
	final ChatActivity activity;
	ChatRefreshRunnable(ChatActivity chatActivity) {
		activity = chatActivity;
	}

	@Override
	public void run() {
		activity.messageListView.stopRefresh();							
	}
	
	
	
}
