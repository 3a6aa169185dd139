/*
 * Lists the posts of one board a page at a time, starting after onCreate through a posted
 * StartLoadShowsRunnable. LoadMoreShowsTask fetches page "page" by the board's fid and listtype.
 * LoadShowsTask does the same after resetting to page 1. ShowItemClickListener opens a post; when
 * it returns, onActivityResult copies the like and comment counts into the row at
 * selectedPosition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.MyShowListData;
import com.belvenix.response.MyShowListResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts of one board (extras title, id: the board's fid, listtype), a page at a time; a tap
 * opens the post, whose counts come back when it closes.
 */
public class MyShowListActivity extends TitleBarActivity {

	/**
	 * Index of the row whose post was opened; the counts that come back are written into that row.
	 */
	int selectedPosition;
	List<MyShowListData> shows = new ArrayList<MyShowListData>();
	MyShowListResponse response;
	boolean loading;
	int page = 1;
	ListView listView;
	View footerView;
	private CommonListAdapter<MyShowListData> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title comes from the opening screen's extras.
		setContentView(R.layout.activity_video_list, getIntent().getStringExtra("title"));
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new CommonListAdapter<MyShowListData>(shows, this, android.R.layout.simple_list_item_2) {
			@Override
			public void convert(ViewHolder holder, MyShowListData item) {
				// The second line is built with the myshow_row format from the author, time, like
				// count and comment count, using the nickname unless it is null.
				holder.setText(android.R.id.text1, item.subject).setText(android.R.id.text2, getString(R.string.myshow_row,
						item.nickname == null ? item.username : item.nickname, item.dateline, item.likecount, item.commentcount));
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShowItemClickListener(this));
		listView.setOnScrollListener(new ShowListScrollListener(this));
		// Set before the load is posted, so scrolling cannot start another before it runs.
		loading = true;
		// Posting to a Handler starts the load only after onCreate has returned.
		new Handler().post(new StartLoadShowsRunnable(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 2 with RESULT_OK carries counts back.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			MyShowListData show = shows.get(selectedPosition);
			// A missing extra keeps the old count as the default.
			show.likecount = data.getIntExtra("likecount", show.likecount);
			show.commentcount = data.getIntExtra("commentcount", show.commentcount);
			adapter.notifyDataSetChanged();
		}
	}

	/** Loads page {@link #page} of the board's posts. */
	class LoadMoreShowsTask extends AsyncTask<Object, Void, MyShowListResponse> {

		@Override
		protected MyShowListResponse doInBackground(Object... params) {
			// listtype defaults to 0 when the extra is absent.
			return ApiClient.get(MyShowListResponse.class, "get_show_list", "fid", getIntent().getStringExtra("id"),
					"listtype", getIntent().getIntExtra("listtype", 0), "page", page);
		}

		@Override
		protected void onPostExecute(MyShowListResponse result) {
			loading = false;
			listView.removeFooterView(footerView);
			// If a later page fails, page steps back, for example 4 to 3, while page 1 stays.
			if (addPage(result, page, shows, adapter)) {
				response = result;
			} else if (page > 1) {
				page--;
			}
		}
	}

	/**
	 * Refresh variant: onPreExecute runs on the UI thread before the request, so page is 1 when
	 * doInBackground reads it.
	 */
	class LoadShowsTask extends LoadMoreShowsTask {

		@Override
		protected void onPreExecute() {
			page = 1;
		}
	}
}
