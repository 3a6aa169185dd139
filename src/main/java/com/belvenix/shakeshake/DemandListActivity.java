/*
 * Shows one category's on-demand videos in pages. onCreate reads the extras, builds the adapter
 * over demandList and starts loading page 1. The scroll and item listeners get this activity and
 * share its fields page, isLoading, footerView and listResponse. Each load clears isLoading,
 * removes the footer and adds the page through addPage. On failure page steps back so the same
 * page is asked for again.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.DemandListData;
import com.belvenix.response.DemandListResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The on-demand videos of one category (extras "title" and "tid"), a page at a time; a tap plays
 * the list from that video on.
 */
public class DemandListActivity extends TitleBarActivity {

    /**
     * The adapter reads this list, so it is filled in place rather than replaced.
     */
    List<DemandListData> demandList = new ArrayList<DemandListData>();
    String categoryId;
    String categoryName;
    boolean isLoading;
    DemandListResponse listResponse;
    int page = 1;
    ListView listView;
    View footerView;
    private CommonListAdapter<DemandListData> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryName = getIntent().getStringExtra("title");
        categoryId = getIntent().getStringExtra("tid");
        setContentView(R.layout.activity_video_list, categoryName);
        listView = (ListView) findViewById(R.id.listView);
        footerView = getLayoutInflater().inflate(R.layout.message_foot_more, null);
        adapter = new CommonListAdapter<DemandListData>(demandList, this, android.R.layout.simple_list_item_2) {
            @Override
            public void convert(ViewHolder holder, DemandListData item) {
                // Title on the first line, view count on the second.
                holder.setText(android.R.id.text1, item.subject).setText(android.R.id.text2, "播放：" + item.views);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DemandListItemClickListener(this));
        listView.setOnScrollListener(new DemandListScrollListener(this));
        new DemandListLoadMoreTask().execute();
    }

    /** Loads page {@link #page} and adds its videos to the list. */
    class DemandListLoadMoreTask extends AsyncTask<Object, Void, DemandListResponse> {

        @Override
        protected DemandListResponse doInBackground(Object... params) {
            // page is read on the worker thread when the task runs, so it must already hold the
            // page wanted.
            return ApiClient.get(DemandListResponse.class, "get_demand_list", "tid", categoryId, "page", page);
        }

        @Override
        protected void onPostExecute(DemandListResponse response) {
            isLoading = false;
            listView.removeFooterView(footerView);
            if (addPage(response, page, demandList, adapter)) {
                listResponse = response;
            } else {
                // Stepping back never goes below 1: a failed page 3 leaves page at 2, and a failed
                // page 1 leaves it at 1.
                page = Math.max(1, page - 1);
            }
        }
    }
}
