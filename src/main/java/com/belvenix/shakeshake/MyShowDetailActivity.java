/*
 * Shows one post with its comments, loaded a page at a time by tid. The first successful page
 * fills the header with the post and its author. Later pages only add comments. Scrolling triggers
 * further loads through isLoading and currentPage. Tapping the author or a comment opens an action
 * sheet whose callback can start AddFriendTask with the chosen uid.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.dialog.ActionSheet;
import com.belvenix.response.MicroCommunityDetailComment;
import com.belvenix.response.MyShowDetailResponse;
import com.belvenix.response.MyShowListData;
import com.belvenix.response.StatusResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The older post screen: the post of extra tid, loaded with its comments a page at a time. A tap
 * on the author or on a comment offers to add that user as a friend.
 */
public class MyShowDetailActivity extends TitleBarActivity {

	String authorUid;
	View authorHeadView, footerView;
	ListView listView;
	boolean isLoading;
	int currentPage = 1;
	MyShowDetailResponse commentResponse;
	private View header;
	private final List<MicroCommunityDetailComment> comments = new ArrayList<MicroCommunityDetailComment>();
	private CommonListAdapter<MicroCommunityDetailComment> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myshow_detail, getString(R.string.myshow_detail));
		// This screen is read-only, so the comment box is hidden.
		findViewById(R.id.commentBar).setVisibility(View.GONE);
		header = getLayoutInflater().inflate(R.layout.myshow_detail_header, null);
		// There is no comment and like switching here, so the tabs are hidden.
		header.findViewById(R.id.tabs).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listView);
		// Added as a non-selectable header before the adapter is set, so taps on the post do not
		// reach the item click listener.
		listView.addHeaderView(header, null, false);
		footerView = getLayoutInflater().inflate(R.layout.message_foot_more, null);
		adapter = new CommonListAdapter<MicroCommunityDetailComment>(comments, this, R.layout.myshow_comment_item) {
			@Override
			public void convert(ViewHolder holder, MicroCommunityDetailComment item) {
				// Shows the nickname when the server sends one and falls back to the username when
				// it is null.
				holder.setText(R.id.textViewName, item.nickname == null ? item.username : item.nickname)
						.setText(R.id.textViewTime, item.dateline).setText(R.id.textViewContent, item.content)
						.setVisibility(R.id.iv_admin, item.isAdmin == 0 ? View.GONE : View.VISIBLE);
				// The author id travels on the name view so click handling can find the user of a
				// row.
				holder.getView(R.id.textViewName).setTag(item.authorid);
				if (TextUtils.isEmpty(item.avatar)) {
					holder.setImage(R.id.imageViewUserHead, R.drawable.user_default_head);
				} else {
					holder.setImage(R.id.imageViewUserHead, item.avatar);
				}
			}
		};
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new MyShowDetailScrollListener(this));
		listView.setOnItemClickListener(new MyShowDetailCommentItemClickListener(this));
		// Set before the first load, so the scroll listener waits for it.
		isLoading = true;
		new LoadCommentListTask().execute();
	}

	/** Offers to add the user as a friend. */
	void showDetail(View anchor, String uid) {
		// The uid is kept as the sheet's tag so the login check callback can tell whom to add.
		ActionSheet sheet = new ActionSheet(this, getResources().getStringArray(R.array.myshow_actions),
				new MyShowDetailLoginCheckCallback(this));
		sheet.setTag(uid);
		sheet.show();
	}

	/** Loads page {@link #currentPage} of the comments; the first also shows the post. */
	class LoadCommentListTask extends AsyncTask<Object, Void, MyShowDetailResponse> {

		@Override
		protected MyShowDetailResponse doInBackground(Object... params) {
			return ApiClient.get(MyShowDetailResponse.class, "get_show_detail", "tid", getIntent().getStringExtra("tid"),
					"page", currentPage);
		}

		@Override
		protected void onPostExecute(MyShowDetailResponse response) {
			isLoading = false;
			listView.removeFooterView(footerView);
			// On failure the page steps back so it is asked for again, for example 2 to 1, with
			// page 1 as the floor.
			if (!addPage(response, currentPage, comments, adapter)) {
				currentPage = Math.max(1, currentPage - 1);
				return;
			}
			// commentResponse is still null only before the first good page, so the header is
			// filled once.
			if (commentResponse == null) {
				MyShowListData post = response.post;
				authorUid = post.uid;
				// Reuses the V1 header filler; the returned avatar view becomes the tap target for
				// the author.
				authorHeadView = MyShowDetailActivity_V1.showPost(header, post.video, new MyShowDetailVideoClickListener(
						MyShowDetailActivity.this), post.headerimg, post.nickname == null ? post.username : post.nickname,
						post.dateline, post.subject, post.message);
				authorHeadView.setOnClickListener(new MyShowDetailClickListener(MyShowDetailActivity.this));
				ImageLoader.displayImage(post.image, (ImageView) header.findViewById(R.id.imageViewCover));
			}
			// Set after the header check so later pages skip it.
			commentResponse = response;
		}
	}

	/** Adds the user (params: the uid) as a friend. */
	class AddFriendTask extends AsyncTask<Object, Void, StatusResponse> {

		@Override
		protected StatusResponse doInBackground(Object... params) {
			// params[0] is the uid from the action sheet.
			return ApiClient.post(StatusResponse.class, "add_friend", "userkey",
					UserUtils.getUserKey(MyShowDetailActivity.this), "fuid", params[0]);
		}

		@Override
		protected void onPostExecute(StatusResponse response) {
			// Only a successful status shows the server's message.
			if (succeeded(response)) {
				CommonUtils.showToast(MyShowDetailActivity.this, response.message);
			}
		}
	}
}
