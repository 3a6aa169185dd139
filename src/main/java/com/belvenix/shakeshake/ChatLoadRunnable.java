package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

/**
 * Starts loading chat messages each time it runs.
 */
class ChatLoadRunnable implements Runnable{
	final ChatActivity activity;
	ChatLoadRunnable(ChatActivity chatActivity) {
		activity = chatActivity;
	}

	@Override
	public void run() {
		ChatActivity.ChatMessagesTask task = activity.new ChatMessagesTask();
		Object[] params = new Object[0];
		// Uses the instrumentation wrapper for AsyncTask instances.
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}
	}
	
}
