/*
 * Builds a ListView in code with a blank header row and fills the rows below it from the server.
 * Loading is driven by shared state: loading, page, pages and newsList, which backs the adapter.
 * refresh() resets page and calls loadNextPage(), which marks loading and posts LoadDataRunnable
 * on the list. LoadNewsTask asks for page + 1, then updates page, pages and the rows, and tells
 * onDataLoadedListener. onScroll forwards every scroll to scrollTabHolder and asks for the next
 * page once the last row shows.
 */
package com.belvenix.myfragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.NewsData;
import com.belvenix.response.TVResponse_V1;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.common.widget.viewpagerheader.ScrollTabHolderFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One news tab: its rows under a blank first row as tall as NewsFragment's header, loaded by the
 * tab's id a page at a time, the next page when the list's end shows.
 */
public class NewsListFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {

    /** A menu shown over the list when it is touched; nothing in the app sets one. */
    interface PopupMenu {
        void show(View anchor, int x, int y, int gravity, int position);
    }

    /**
     * Cached in onCreateView and used later as the context for the adapter and for the task's
     * toasts.
     */
    Activity activity;
    int position;
    /**
     * Backs the adapter, so rows added here show only after notifyDataSetChanged.
     */
    List<NewsData> newsList = new ArrayList<NewsData>();
    /**
     * The last successful reply; failures leave it as it was.
     */
    TVResponse_V1 newsResponse;
    PopupMenu popupMenu;
    View anchorView;
    private ListView listView;
    private CommonListAdapter<NewsData> adapter;
    /**
     * True from loadNextPage until onPostExecute; while set, onScroll starts no other load, and
     * isLoading reports it.
     */
    private boolean loading;
    /**
     * The last page loaded, 0 before any, so the request always asks for page + 1.
     */
    private int page;
    /**
     * Page count from the last reply; starting at 1 lets the first page count as still to load.
     */
    private int pages = 1;

    /**
     * position is read in onCreateView, and id by the task on every request.
     */
    public static NewsListFragment newInstance(int position, String id) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        position = getArguments().getInt("position");
        listView = new ListView(activity);
        View header = new View(activity);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.header_height)));
        // Not selectable and carrying no data, the blank header sits at position 0, so news rows
        // start at position 1, which adjustScroll relies on.
        listView.addHeaderView(header, null, false);
        adapter = new CommonListAdapter<NewsData>(newsList, activity, R.layout.news_list_item) {
            @Override
            public void convert(ViewHolder holder, NewsData item) {
                holder.setText(R.id.title, item.title).setText(R.id.date, item.date).setImage(R.id.img, item.img);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NewsItemClickListener(this));
        listView.setOnTouchListener(new ListTouchListener(this));
        listView.setOnScrollListener(this);
        anchorView = listView;
        // Runs on every view creation, so a recreated view starts again from page 1.
        refresh();
        return listView;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void refresh() {
        // With page 0 the request asks for page 1, and a page-1 reply clears the list before
        // adding, so the old rows are replaced, not appended to.
        page = 0;
        loadNextPage();
    }

    private void loadNextPage() {
        loading = true;
        listView.post(new LoadDataRunnable(this));
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // A scroll height of 0 means the shared header is collapsed; if the list is already past
        // its blank row, it stays where it is.
        if (scrollHeight == 0 && listView.getFirstVisiblePosition() >= 1) {
            return;
        }
        // Puts the first news row scrollHeight pixels below the list's top; for example 120 places
        // it 120 px down, just under the header.
        listView.setSelectionFromTop(1, scrollHeight);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollTabHolder != null) {
            scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, position);
        }
        // Loads more only when idle, when pages remain, when there is more than the blank row, and
        // when the last row shows. Example: page 2 of 5, 21 items, first visible 15, 6 visible: 15
        // + 6 >= 21, so page 3 is asked for. After a failed first load only the header is there,
        // so scrolling does not retry.
        if (!loading && page < pages && totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadNextPage();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    class LoadNewsTask extends AsyncTask<Object, Void, TVResponse_V1> {
        @Override
        protected TVResponse_V1 doInBackground(Object... params) {
            // tid is the tab's id from the arguments; page + 1 is the page wanted.
            return ApiClient.get(TVResponse_V1.class, "get_news_list", "tid", getArguments().getString("id"), "page", page + 1);
        }

        @Override
        protected void onPostExecute(TVResponse_V1 response) {
            // Cleared on failure too, so a later scroll can try again.
            loading = false;
            Bundle data = null;
            if (response == null || !"1".equals(response.status)) {
                CommonUtils.showToast(activity, response == null ? getString(R.string.network_error) : response.message);
            } else {
                // A page-1 reply comes from refresh, so it replaces the rows; later pages append.
                if (response.info.page == 1) {
                    newsList.clear();
                }
                page = response.info.page;
                // info.num is the page count, and it bounds the check in onScroll.
                pages = response.info.num;
                newsList.addAll(Arrays.asList(response.data));
                newsResponse = response;
                adapter.notifyDataSetChanged();
                data = new Bundle();
                data.putSerializable("RESPONSE", response);
            }
            // The listener gets null on failure, or a Bundle holding the whole reply under
            // "RESPONSE".
            if (onDataLoadedListener != null) {
                onDataLoadedListener.onDataLoaded(data);
            }
        }
    }
}
