package com.belvenix.shakeshake;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.belvenix.response.MyShowsData;
import com.belvenix.response.MyShowsResponse;
import com.belvenix.response.ShowResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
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
		adapter = new MyShowListAdapter(this, showList, this, R.layout.myshow_board_item);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyShowListItemClickListener(this));
		new LoadBoardsTask().execute();
	}

	/** Whether the call succeeded; if not, its message or the network error is shown. */
	static boolean succeeded(Context ctx, ShowResponse response) {
		if (response != null && "1".equals(response.status)) {
			return true;
		}
		CommonUtils.showToast(ctx, response == null ? ctx.getString(R.string.network_error) : response.message);
		return false;
	}

	/** Adds the rows of a page to the list, page 1 replacing it; false when the call failed. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	static boolean addPage(Context ctx, ShowResponse response, int page, List list, BaseAdapter adapter) {
		if (!succeeded(ctx, response)) {
			return false;
		}
		if (page == 1) {
			list.clear();
		}
		list.addAll(Arrays.asList(response.rows()));
		adapter.notifyDataSetChanged();
		return true;
	}

	class LoadBoardsTask extends AsyncTask<Object, Void, MyShowsResponse> {

		@Override
		protected MyShowsResponse doInBackground(Object... params) {
			return ApiClient.get(MyShowsResponse.class, "get_show_forums");
		}

		@Override
		protected void onPostExecute(MyShowsResponse response) {
			addPage(MyShowActivity.this, response, 1, showList, adapter);
		}
	}
}
