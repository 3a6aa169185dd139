/*
 * Starts a fresh LoadNewsTask on the owning news list fragment each time it runs.
 */
package com.belvenix.myfragment;



class LoadDataRunnable implements Runnable {

	final NewsListFragment owner;

	LoadDataRunnable(NewsListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		owner.new LoadNewsTask().execute();
	}
}
