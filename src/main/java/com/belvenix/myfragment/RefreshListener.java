/*
 * Handles pull-to-refresh on the news screen by asking the page at currentPage to reload. When
 * that page does not exist yet, is already loading, or the network is down, the spinner is stopped
 * at once because no load will stop it; otherwise ResponseCallback stops it.
 */
package com.belvenix.myfragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.belvenix.util.CommonUtils;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewsFragment fragment;

    RefreshListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if(fragment.pageFragments == null
                || fragment.pageFragments[fragment.currentPage] == null
                || fragment.pageFragments[fragment.currentPage].isLoading() ){
            fragment.refreshLayout.setRefreshing(false);
            return ;
        }
        if (CommonUtils.isNetworkAvailable(fragment.activity)) {
            fragment.pageFragments[fragment.currentPage].refresh();
        } else {
            fragment.refreshLayout.setRefreshing(false);
            Toast.makeText(fragment.activity, "网络已断开...", Toast.LENGTH_SHORT).show();
        }
    }
}
