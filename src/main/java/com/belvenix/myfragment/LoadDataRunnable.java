package com.belvenix.myfragment;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

class LoadDataRunnable implements Runnable {

	final NewsFragment owner;

	LoadDataRunnable(NewsFragment newsFragment) {
		owner = newsFragment;
	}

	@Override
	public void run() {
		NewsFragment.LoadNewsTask task = owner.new LoadNewsTask();
		Object[] params = new Object[0];
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}
	}
}
