/*
 * Runs when a service refresh's delay ends: shows the service fragment's loading view, then starts
 * a new ServiceDataTask.
 */
package com.belvenix.myfragment;

import android.view.View;


class DelayedLoadRunnable implements Runnable {

    final ServiceRefreshListener listener;
    DelayedLoadRunnable(ServiceRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.loadingView.setVisibility(View.VISIBLE);
        listener.fragment.new ServiceDataTask().execute();
    }
}
