package com.belvenix.myfragment;



class LoadDataRunnable implements Runnable {

	final NewsListFragment owner;

	LoadDataRunnable(NewsListFragment newsFragment) {
		owner = newsFragment;
	}

	@Override
	public void run() {
		owner.new LoadNewsTask().execute();
	}
}
