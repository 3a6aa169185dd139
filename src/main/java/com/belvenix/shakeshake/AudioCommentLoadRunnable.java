package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

/**
 * Starts the first comment load for the audio page when posted to a handler.
 */
class AudioCommentLoadRunnable implements Runnable{
	final AudioPlayingActivity activity;
	AudioCommentLoadRunnable(AudioPlayingActivity playingActivity) {
		activity = playingActivity;
	}

	@Override
	public void run() {
		AudioPlayingActivity.LoadCommentsTask task = activity.new LoadCommentsTask();
		Object[] params = new Object[0];
		// Uses the instrumentation wrapper for AsyncTask instances.
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}
	}
	
}
