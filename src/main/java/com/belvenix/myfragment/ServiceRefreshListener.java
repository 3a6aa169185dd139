/*
 * Starts a service reload on pull-to-refresh unless one is running: it sets loading and hides the
 * list, and 300 ms later DelayedLoadRunnable shows the loading view and starts the task.
 */
package com.belvenix.myfragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

class ServiceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ServiceFragment fragment;

    ServiceRefreshListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!fragment.loading) {
            fragment.loading = true;
            fragment.listView.setVisibility(View.GONE);
            new Handler().postDelayed(new DelayedLoadRunnable(this), 300);
        }
    }
}
