/*
 * Lists the entries of one upload, chosen by the extras tid, fid and type, a page at a time for
 * the signed-in user. Each row shows text and time, and a picture only when it has one. One shared
 * listener opens a picture from the URL in the view's tag. Scrolling loads more through loading
 * and page.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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
 * The entries of one of the user's uploads (extras tid, fid, type), a page at a time; a tap on a
 * picture shows it full screen.
 */
public class MyUGCDetailActivity extends TitleBarActivity {

	MyShowListResponse response;
	boolean loading;
	int page = 1;
	ListView listView;
	View footerView;
	/**
	 * Final so the adapter always wraps this list.
	 */
	private final List<MyShowListData> entries = new ArrayList<MyShowListData>();
	private CommonListAdapter<MyShowListData> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list, getString(R.string.myugc_detail));
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		listView = (ListView) findViewById(R.id.listView);
		// One listener serves every row, because the picture URL is read from the view's tag.
		final UgcDetailPicClickListener picListener = new UgcDetailPicClickListener(this);
		adapter = new CommonListAdapter<MyShowListData>(entries, this, R.layout.ugc_detail_item) {
			@Override
			public void convert(ViewHolder holder, MyShowListData item) {
				// The picture is hidden when there is no image, and the URL tag is set on each
				// bind so reused views do not keep an old URL.
				holder.setText(R.id.textViewContent, item.message).setText(R.id.textViewTime, item.dateline)
						.setVisibility(R.id.imageViewPic, TextUtils.isEmpty(item.image) ? View.GONE : View.VISIBLE)
						.setOnClickListener(R.id.imageViewPic, picListener).getView(R.id.imageViewPic).setTag(item.image);
				// Loading is skipped for rows without a picture.
				if (!TextUtils.isEmpty(item.image)) {
					holder.setImage(R.id.imageViewPic, item.image);
				}
			}
		};
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new UgcDetailScrollListener(this));
		// Set before the first load so the scroll listener does not duplicate it.
		loading = true;
		new LoadMoreUgcDetailTask().execute();
	}

	/** Loads page {@link #page} of the entries. */
	class LoadMoreUgcDetailTask extends AsyncTask<Object, Void, MyShowListResponse> {

		@Override
		protected MyShowListResponse doInBackground(Object... params) {
			// All three extras go to the server as strings, together with the user key and the
			// page.
			return ApiClient.get(MyShowListResponse.class, "get_ugc_detail", "userkey",
					UserUtils.getUserKey(MyUGCDetailActivity.this), "tid", getIntent().getStringExtra("tid"),
					"fid", getIntent().getStringExtra("fid"), "type", getIntent().getStringExtra("type"), "page", page);
		}

		@Override
		protected void onPostExecute(MyShowListResponse result) {
			loading = false;
			listView.removeFooterView(footerView);
			// On failure a page above 1 steps back, for example 2 to 1, so it is tried again on
			// the next scroll.
			if (addPage(result, page, entries, adapter)) {
				response = result;
			} else if (page > 1) {
				page--;
			}
		}
	}
}
