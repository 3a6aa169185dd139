package com.belvenix.myfragment;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

class LoadDataRunnable implements Runnable {

	final NewsListFragment owner;

	LoadDataRunnable(NewsListFragment newsFragment) {
		owner = newsFragment;
	}

	@Override
	public void run() {
		NewsListFragment.LoadNewsTask task = owner.new LoadNewsTask();
		Object[] params = new Object[0];
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}
	}
}
