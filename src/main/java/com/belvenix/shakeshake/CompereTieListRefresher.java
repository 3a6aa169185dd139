/*
 * Runnable that starts a new CompereTieRefreshTask on the owning activity each time it runs.
 */
package com.belvenix.shakeshake;



class CompereTieListRefresher implements Runnable {

    final CompereTieListActivity activity;

    CompereTieListRefresher(CompereTieListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.new CompereTieRefreshTask().execute();
    }
}
