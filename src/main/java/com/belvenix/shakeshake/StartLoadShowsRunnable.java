package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

/**
 * Starts the first LoadShowsTask with no arguments. As a Runnable it can be posted to run later.
 */
class StartLoadShowsRunnable implements Runnable {
	final MyShowListActivity activity;
	StartLoadShowsRunnable(MyShowListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		MyShowListActivity.LoadShowsTask task = activity.new LoadShowsTask();
		Object[] params = new Object[0];
		// AsyncTasks are started through the tracing agent
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}
	}
}
