/*
 * Lists the signed-in user's system messages as a paged list. onCreate builds the adapter over
 * messages and starts page 1. SystemMessageScrollListener is expected to move page on and start
 * more loads. Each finished load clears loading, removes the footer and either keeps the response
 * or steps page back. Taps go to SystemMessageItemClickListener.
 */
package com.belvenix.shakeshake;

import java.util.ArrayList;
import java.util.List;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.SystemMessageResponse;
import com.belvenix.response.SystemMessageResponse.SystemMessageData;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.UserUtils;

/**
 * The signed-in user's system messages, a page at a time; a tap acts by the message's
 * content_type.
 */
public class MySystemMessageActivity extends TitleBarActivity {

    /**
     * Final so the adapter always wraps this one list; pages are added to it in place.
     */
    final List<SystemMessageData> messages = new ArrayList<SystemMessageData>();
    SystemMessageResponse response;
    /**
     * Starts true because onCreate starts the first load at once.
     */
    boolean loading = true;
    int page = 1;
    ListView listView;
    View footerView;
    CommonListAdapter<SystemMessageData> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list, getString(R.string.title_activity_system_message));
        listView = (ListView) findViewById(R.id.listView);
        // Inflated without attaching, ready to be shown as a footer while loading.
        footerView = getLayoutInflater().inflate(R.layout.message_foot_more, listView, false);
        adapter = new CommonListAdapter<SystemMessageData>(messages, this, android.R.layout.simple_list_item_2) {
            @Override
            public void convert(ViewHolder holder, SystemMessageData message) {
                // The content goes on the first line and the time on the second.
                holder.setText(android.R.id.text1, message.content).setText(android.R.id.text2, message.dateline);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SystemMessageItemClickListener(this));
        listView.setOnScrollListener(new SystemMessageScrollListener(this));
        // Starts page 1 once the list is ready.
        new LoadMoreMessagesTask().execute();
    }

    /** Loads page "page" and adds it to the list. */
    class LoadMoreMessagesTask extends AsyncTask<Object, Void, SystemMessageResponse> {

        @Override
        protected SystemMessageResponse doInBackground(Object... params) {
            return ApiClient.get(SystemMessageResponse.class, "get_system_messages",
                    "userkey", UserUtils.getUserKey(MySystemMessageActivity.this), "page", page);
        }

        @Override
        protected void onPostExecute(SystemMessageResponse result) {
            loading = false;
            listView.removeFooterView(footerView);
            // Only a page that addPage accepted replaces the kept response.
            if (addPage(result, page, messages, adapter)) {
                response = result;
            } else {
                // A failed page is requested again later; page 2 drops to 1, and 1 stays 1.
                page = Math.max(1, page - 1);
            }
        }
    }
}
