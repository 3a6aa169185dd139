/*
 * Shows the live channels in a one-line list. onCreate builds the adapter over liveList, then
 * LoadLiveTask fetches get_live_list off the UI thread and appends the result. The adapter reads
 * liveList itself, so appending and notifying is all a refresh needs. Taps go to
 * LiveItemClickListener, which receives this activity.
 */
package com.belvenix.act;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.LiveData;
import com.belvenix.response.LiveResponse;
import com.belvenix.shakeshake.TitleBarActivity;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The live TV and radio channels; a tap plays one.
 */
public class LiveListActivity extends TitleBarActivity {

    Context context;
    List<LiveData> liveList = new ArrayList<LiveData>();
    private CommonListAdapter<LiveData> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_video_list, getString(R.string.title_activity_live_list));
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new CommonListAdapter<LiveData>(liveList, this, android.R.layout.simple_list_item_1) {
            @Override
            public void convert(ViewHolder holder, LiveData item) {
                holder.setText(android.R.id.text1, item.title);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LiveItemClickListener(this));
        new LoadLiveTask().execute();
    }

    class LoadLiveTask extends AsyncTask<Object, Void, LiveResponse> {

        @Override
        protected LiveResponse doInBackground(Object... params) {
            // Runs off the UI thread; a null result is treated as a failure in onPostExecute.
            return ApiClient.get(LiveResponse.class, "get_live_list");
        }

        @Override
        protected void onPostExecute(LiveResponse response) {
            // A missing response, a status other than "1" or missing data all give the network
            // error toast and leave the list as it was.
            if (response == null || !"1".equals(response.status) || response.data == null) {
                CommonUtils.showToast(context, R.string.network_error);
                return;
            }
            // Appended to the same list the adapter reads, then redrawn on the UI thread.
            liveList.addAll(Arrays.asList(response.data));
            adapter.notifyDataSetChanged();
        }
    }
}
