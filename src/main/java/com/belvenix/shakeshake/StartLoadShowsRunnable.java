/*
 * Starts a fresh LoadShowsTask on the show list activity whenever it is run.
 */
package com.belvenix.shakeshake;



class StartLoadShowsRunnable implements Runnable {
	final MyShowListActivity activity;
	StartLoadShowsRunnable(MyShowListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.new LoadShowsTask().execute();
	}
}
