/*
 * Lists the on-demand categories by title. onCreate builds the adapter over tabList and starts
 * LoadCategoryTask, which fetches get_vod_category off the UI thread. The response goes to
 * TitleBarActivity's addPage with page 1, the list and the adapter, both of which use the same
 * list object. Taps go to VodCategoryItemClickListener with this activity.
 */
package com.belvenix.act;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.MoreDemandTabInfo;
import com.belvenix.response.VodCategoryResponse;
import com.belvenix.shakeshake.TitleBarActivity;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The on-demand categories; a tap opens the videos of one.
 */
public class VodCategoryActivity extends TitleBarActivity {

    Context context;
    List<MoreDemandTabInfo> tabList = new ArrayList<MoreDemandTabInfo>();
    private CommonListAdapter<MoreDemandTabInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_video_list, getString(R.string.title_activity_vod_category));
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new CommonListAdapter<MoreDemandTabInfo>(tabList, this, android.R.layout.simple_list_item_1) {
            @Override
            public void convert(ViewHolder holder, MoreDemandTabInfo item) {
                holder.setText(android.R.id.text1, item.title);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VodCategoryItemClickListener(this));
        new LoadCategoryTask().execute();
    }

    class LoadCategoryTask extends AsyncTask<Object, Void, VodCategoryResponse> {

        @Override
        protected VodCategoryResponse doInBackground(Object... params) {
            // A null result is passed on to addPage as it is.
            return ApiClient.get(VodCategoryResponse.class, "get_vod_category");
        }

        @Override
        protected void onPostExecute(VodCategoryResponse response) {
            // The categories come in one call, so the result is always handed over as page 1.
            addPage(response, 1, tabList, adapter);
        }
    }
}
