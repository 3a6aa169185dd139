/*
 * Starts the chat activity's ChatMessagesTask each time it runs, so message loading can be posted
 * or scheduled.
 */
package com.belvenix.shakeshake;



class ChatLoadRunnable implements Runnable{
	final ChatActivity activity;
	ChatLoadRunnable(ChatActivity chatActivity) {
		activity = chatActivity;
	}

	@Override
	public void run() {
		activity.new ChatMessagesTask().execute();
	}
	
}
