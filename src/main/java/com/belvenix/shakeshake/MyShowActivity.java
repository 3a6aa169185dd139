/*
 * Lists the show boards from a single request and opens a board's posts on tap. The board list is
 * fetched once in onCreate and added as page 1 through addPage, which fills showList and refreshes
 * the adapter.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.belvenix.response.MyShowsData;
import com.belvenix.response.MyShowsResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The show boards; a tap opens the board's posts.
 */
public class MyShowActivity extends TitleBarActivity {

	List<MyShowsData> showList = new ArrayList<MyShowsData>();
	MyShowListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list, getString(R.string.myshow_title));
		ListView listView = (ListView) findViewById(R.id.listView);
		// The adapter also gets this activity, besides the context.
		adapter = new MyShowListAdapter(this, showList, this, R.layout.myshow_board_item);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyShowListItemClickListener(this));
		// There is no scroll paging here, so this one load is the whole list.
		new LoadBoardsTask().execute();
	}

	class LoadBoardsTask extends AsyncTask<Object, Void, MyShowsResponse> {

		@Override
		protected MyShowsResponse doInBackground(Object... params) {
			return ApiClient.get(MyShowsResponse.class, "get_show_forums");
		}

		@Override
		protected void onPostExecute(MyShowsResponse response) {
			// Always page 1, and the result is ignored: a failed load simply leaves the list
			// empty.
			addPage(response, 1, showList, adapter);
		}
	}
}
