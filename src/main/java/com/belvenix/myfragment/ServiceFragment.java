/*
 * Loading runs through ServiceDataTask, started by initData, which also sets loading. On success
 * it inflates one TextView per service into entries, each with its index as its id. Both outcomes
 * then hide loadingView, show listView, clear loading and stop the pull spinner. Pulls go to
 * ServiceRefreshListener.
 */
package com.belvenix.myfragment;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.base.BaseFragment;
import com.belvenix.response.ServiceResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;

/**
 * The service tab: the server's list of services for the user's channel, one entry each; a pull
 * loads it again.
 */
public class ServiceFragment extends BaseFragment {

    /**
     * The last successful reply; an entry's id indexes its data.
     */
    ServiceResponse serviceResponse;
    boolean loading;
    View listView;
    View loadingView;
    private LinearLayout entries;
    private SwipeRefreshLayout refreshLayout;
    /**
     * A single listener instance is shared by every entry.
     */
    private final View.OnClickListener itemClickListener = new ServiceItemClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    protected void initView(View v) {
        ((TextView) v.findViewById(R.id.textviewtitle)).setText(R.string.title_service);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(new ServiceRefreshListener(this));
        listView = v.findViewById(R.id.listView);
        loadingView = v.findViewById(R.id.loadingView);
        entries = (LinearLayout) v.findViewById(R.id.entries);
    }

    @Override
    protected void initData() {
        loading = true;
        new ServiceDataTask().execute();
    }

    class ServiceDataTask extends AsyncTask<Object, Void, ServiceResponse> {
        @Override
        protected ServiceResponse doInBackground(Object... params) {
            return ApiClient.get(ServiceResponse.class, "get_service_list");
        }

        @Override
        protected void onPostExecute(ServiceResponse response) {
            // On failure a toast shows, and the entries from the last success stay.
            if (response == null || !"1".equals(response.status)) {
                CommonUtils.showToast(activity, response == null ? getString(R.string.network_error) : response.message);
            } else {
                serviceResponse = response;
                // Cleared first, so a reload does not add the entries twice.
                entries.removeAllViews();
                for (int i = 0; i < response.data.length; i++) {
                    // Inflated against entries for its layout params but not attached; addView
                    // adds it below.
                    TextView entry = (TextView) LayoutInflater.from(activity).inflate(R.layout.service_item, entries, false);
                    entry.setText(response.data[i].name);
                    // The listener reads the entry's index back from its id.
                    entry.setId(i);
                    entry.setOnClickListener(itemClickListener);
                    entries.addView(entry);
                }
            }
            // Reached on both outcomes, so neither the loading view nor the spinner outlives a
            // failed load.
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            loading = false;
            refreshLayout.setRefreshing(false);
        }
    }
}
