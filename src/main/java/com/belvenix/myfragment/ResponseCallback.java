/*
 * Receives a news page's loaded data; when its "RESPONSE" has a message and recommendations that
 * differ from the held one, it replaces the fragment's response and rebuilds the header. The
 * spinner stops on every call, null data included.
 */
package com.belvenix.myfragment;

import android.os.Bundle;

import com.common.widget.viewpagerheader.OnDataLoadedListener;
import com.belvenix.response.TVResponse_V1;

class ResponseCallback implements OnDataLoadedListener {
    final NewsFragment.HeaderPagerAdapter adapter;

    ResponseCallback(NewsFragment.HeaderPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDataLoaded(Bundle data) {
        if (data != null) {
            TVResponse_V1 response = (TVResponse_V1) data.getSerializable("RESPONSE");
            if (response != null && response.message != null) {
                // A null held response counts as different, so the first response is always
                // applied.
                if (!adapter.fragment.isSameRecommend(adapter.fragment.response,response)) {
                    adapter.fragment.response = response;
                   adapter.fragment.updateRecommendNews();
                }
            }
        }
        adapter.fragment.refreshLayout.setRefreshing(false);
    }
}
