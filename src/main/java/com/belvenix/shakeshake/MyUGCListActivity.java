/*
 * Shows the signed-in user's uploads as a paged list, subject over date. onCreate builds the
 * adapter over `items` and hands the click and scroll listeners this activity. It then sets
 * `loading` and starts the first LoadUgcListTask. The task fetches page `page` with the stored
 * user key and `type`. Its onPostExecute clears `loading`, drops the "more" footer and passes the
 * result to addPage. So `page`, `loading` and `footerView` are the state every later load starts
 * from.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.MyShowListData;
import com.belvenix.response.MyShowListResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's uploads of one type (extra type: "ugc", the default, or "against" for the
 * anti-fraud reports), a page at a time; a tap opens the upload.
 */
public class MyUGCListActivity extends TitleBarActivity {

	/**
	 * The one list the adapter shows; addPage gets it with every result, so it must stay this same
	 * object.
	 */
	List<MyShowListData> items = new ArrayList<MyShowListData>();
	String type;
	/**
	 * The last reply that addPage accepted.
	 */
	MyShowListResponse response;
	/**
	 * True while a load is running: set before the first task starts and cleared first thing in
	 * onPostExecute.
	 */
	boolean loading;
	/**
	 * Pages count from 1.
	 */
	int page = 1;
	ListView listView;
	View footerView;
	private CommonListAdapter<MyShowListData> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the extra the type is "ugc".
		type = getIntent().hasExtra("type") ? getIntent().getStringExtra("type") : "ugc";
		setContentView(R.layout.activity_video_list, getString(R.string.myugc_title));
		// Inflated without a parent; it is removed from the list after every load, whether the
		// load worked or not.
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new CommonListAdapter<MyShowListData>(items, this, android.R.layout.simple_list_item_2) {
			@Override
			public void convert(ViewHolder holder, MyShowListData item) {
				holder.setText(android.R.id.text1, item.subject).setText(android.R.id.text2, item.dateline);
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new UgcListItemClickListener(this));
		listView.setOnScrollListener(new UgcListScrollListener(this));
		// Set before execute, so the flag is already true while the first page loads.
		loading = true;
		new LoadUgcListTask().execute();
	}

	/** Loads page {@link #page} of the uploads. */
	class LoadUgcListTask extends AsyncTask<Object, Void, MyShowListResponse> {

		@Override
		protected MyShowListResponse doInBackground(Object... params) {
			return ApiClient.get(MyShowListResponse.class, "get_my_ugc_list", "userkey",
					UserUtils.getUserKey(MyUGCListActivity.this), "type", type, "page", page);
		}

		@Override
		protected void onPostExecute(MyShowListResponse result) {
			loading = false;
			listView.removeFooterView(footerView);
			// When addPage reports false, page steps back one but never below 1: a failed page 3
			// leaves page 2, and a failed page 1 stays 1.
			if (addPage(result, page, items, adapter)) {
				response = result;
			} else if (page > 1) {
				page--;
			}
		}
	}
}
