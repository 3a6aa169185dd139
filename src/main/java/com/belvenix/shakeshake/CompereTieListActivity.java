/*
 * Lists the comperes' posts as a paged, pull-to-refresh list. Loads run as tasks that share the
 * page counter and the isLoading flag. Each result goes through addPage into posts and the
 * adapter. A refresh sets page back to 1 before its request, so the first page replaces the list.
 * A tap hands every loaded post and the tapped index to the pager screen.
 */
package com.belvenix.shakeshake;

import java.util.ArrayList;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.mywidgets.MySwipeRefreshLayout;
import com.belvenix.response.CompereData;
import com.belvenix.response.CompereResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;

/**
 * The comperes' posts, a page at a time; pulling the list down loads it again from the first
 * page. A post opens the pager of all the posts' pages at that post.
 */
public class CompereTieListActivity extends TitleBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {

    final ArrayList<CompereData> posts = new ArrayList<CompereData>();
    CompereResponse listResponse;
    /**
     * This starts as true because the first load is posted from onCreate; every load's result sets
     * it back to false.
     */
    boolean isLoading = true;
    int page = 1;
    ListView listView;
    View footerView;
    MySwipeRefreshLayout refreshLayout;
    CommonListAdapter<CompereData> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the chat layout for its refresh layout and list.
        setContentView(R.layout.activity_chat, getString(R.string.title_activity_webviewpager));
        refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        listView = (ListView) findViewById(R.id.listView);
        footerView = getLayoutInflater().inflate(R.layout.message_foot_more, listView, false);
        adapter = new CommonListAdapter<CompereData>(posts, this, android.R.layout.simple_list_item_2) {
            @Override
            public void convert(ViewHolder holder, CompereData post) {
                // The first line of a row is the title and the second is "author  dateline".
                holder.setText(android.R.id.text1, post.title).setText(android.R.id.text2, post.author + "  " + post.dateline);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new CompereTieListScrollListener(this));
        listView.post(new CompereTieListRefresher(this));
    }

    @Override
    public void onRefresh() {
        isLoading = true;
        listView.post(new CompereTieListRefresher(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, WebViewPagerActivity.class);
        // Passes every loaded post, under the key "strURL", together with the tapped position.
        intent.putExtra("strURL", posts);
        intent.putExtra("index", position);
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /** Loads page "page"; the first page takes the place of the list. */
    class CompereTieLoadMoreTask extends AsyncTask<Object, Void, CompereResponse> {

        @Override
        protected CompereResponse doInBackground(Object... params) {
            return ApiClient.get(CompereResponse.class, "get_compere_posts", "page", page);
        }

        @Override
        protected void onPostExecute(CompereResponse result) {
            isLoading = false;
            refreshLayout.setRefreshing(false);
            // The loading footer is removed after every load, whether it succeeded or not.
            listView.removeFooterView(footerView);
            if (addPage(result, page, posts, adapter)) {
                listResponse = result;
            } else {
                // A failed page is stepped back by one but never below 1: a failed page 3 leaves
                // page 2, and a failed page 1 stays 1.
                page = Math.max(1, page - 1);
            }
        }
    }

    /** Loads the first page again. */
    class CompereTieRefreshTask extends CompereTieLoadMoreTask {

        @Override
        protected void onPreExecute() {
            // This runs on the main thread before doInBackground, so the request reads page 1 and
            // addPage clears the list.
            page = 1;
        }
    }
}
