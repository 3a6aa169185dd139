/*
 * Shows one post from the intent extras: its header, cover, pictures, video button and two tabs.
 * Below them is a paged list that shows comments when listType is 1 and likes when it is 2. Each
 * list has its own adapter, page counter and last response, but both share isLoading and the
 * footer. The like list is fetched only when its tab is first opened. A sent comment raises
 * commentCount, reloads the comments from page 1 and returns both counts as the activity result.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.dialog.ActionSheet;
import com.belvenix.response.MyShowCommentListData;
import com.belvenix.response.MyShowCommentResponse;
import com.belvenix.response.MyShowLikeListData;
import com.belvenix.response.MyShowLikeListResponse;
import com.belvenix.response.StatusResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A post (the extras of ShowItemClickListener): its author, text, cover, video and pictures above
 * two paged lists, its comments (listType 1) and the users who liked it (2), and a box to comment
 * or to reply to a comment. The counts go back to the list as the result.
 */
public class MyShowDetailActivity_V1 extends TitleBarActivity {

	String tid, authorUid, replyPid;
	View authorHeadView, footerView;
	LinearLayout container;
	ListView listView;
	EditText editTextComment;
	/**
	 * listType picks the shown list. commentPage and replyListPage page the comments and the likes
	 * separately. The counts start from the extras and label the tabs.
	 */
	int listType = 1, commentPage = 1, replyListPage = 1, commentCount, likeCount;
	boolean isLoading;
	List<MyShowCommentListData> commentList = new ArrayList<MyShowCommentListData>();
	List<MyShowLikeListData> likeList = new ArrayList<MyShowLikeListData>();
	MyShowCommentResponse commentResponse;
	MyShowLikeListResponse replyListResponse;
	private MyShowDetailV1CommentAdapter commentAdapter;
	private ShowLikeListAdapter likeAdapter;
	private TextView commentTab, likeTab;
	private String[] images;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myshow_detail, getString(R.string.myshow_detail));
		Intent intent = getIntent();
		tid = intent.getStringExtra("tid");
		authorUid = intent.getStringExtra("uid");
		// The counts come from the opening list and are sent back as the result after a new
		// comment.
		commentCount = intent.getIntExtra("commentcount", 0);
		likeCount = intent.getIntExtra("likecount", 0);
		View header = getLayoutInflater().inflate(R.layout.myshow_detail_header, null);
		// The header is filled straight from extras, so it shows before any network call.
		authorHeadView = showPost(header, intent.getStringExtra("video"), new MyShowDetailV1VideoClickListener(this),
				intent.getStringExtra("headerimg"), intent.getStringExtra("username"), intent.getStringExtra("dateline"),
				intent.getStringExtra("subject"), intent.getStringExtra("message"));
		authorHeadView.setOnClickListener(new MyShowDetailV1ClickListener(this));
		ImageView cover = (ImageView) header.findViewById(R.id.imageViewCover);
		// The cover loads only when an image URL was passed; FullWidthImageListener gets the view
		// for after the load.
		if (!TextUtils.isEmpty(intent.getStringExtra("image"))) {
			ImageLoader.getInstance().displayImage(intent.getStringExtra("image"), cover, new FullWidthImageListener(this, cover));
		}
		container = (LinearLayout) header.findViewById(R.id.container);
		images = intent.getStringArrayExtra("images");
		// Each picture view is tagged with its index, which onClick sends as the start position
		// for PictureDetailActivity.
		for (int i = 0; images != null && i < images.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setTag(i);
			imageView.setOnClickListener(this);
			ImageLoader.getInstance().displayImage(images[i], imageView, new AddImageListener(this, imageView));
		}
		commentTab = (TextView) header.findViewById(R.id.buttonComments);
		likeTab = (TextView) header.findViewById(R.id.buttonLikes);
		commentTab.setOnClickListener(this);
		likeTab.setOnClickListener(this);
		showCounts();

		listView = (ListView) findViewById(R.id.listView);
		// It must be added before setAdapter; being non-selectable keeps header taps away from the
		// item listener.
		listView.addHeaderView(header, null, false);
		footerView = getLayoutInflater().inflate(R.layout.message_foot_more, null);
		commentAdapter = new MyShowDetailV1CommentAdapter(this, commentList, this, R.layout.myshow_comment_item);
		likeAdapter = new ShowLikeListAdapter(this, likeList, this, R.layout.myshow_like_item);
		// The comments tab is the one shown first, matching listType 1.
		listView.setAdapter(commentAdapter);
		listView.setOnScrollListener(new MyShowDetailV1ScrollListener(this));
		listView.setOnItemClickListener(new MyShowDetailV1ReplyItemClickListener(this));
		editTextComment = (EditText) findViewById(R.id.editTextComment);
		findViewById(R.id.buttonSend).setOnClickListener(this);
		// Set before the first load so the scroll listener does not start a second one.
		isLoading = true;
		new LoadVideoCommentsTask().execute();
	}

	/**
	 * Shows a post's texts (name, time, subject, message) and author in the header, and its video
	 * behind the play button; gives the author's avatar, which keeps the default head when there is
	 * none.
	 */
	static View showPost(View header, String video, View.OnClickListener videoListener, String headerimg, String... texts) {
		// The texts go in order to name, time, subject and message, so callers must pass at least
		// four, or indexing fails.
		int[] ids = {R.id.textViewName, R.id.textViewTime, R.id.textViewSubject, R.id.textViewContent};
		for (int i = 0; i < ids.length; i++) {
			((TextView) header.findViewById(ids[i])).setText(texts[i]);
		}
		View play = header.findViewById(R.id.buttonPlay);
		play.setTag(video);
		play.setOnClickListener(videoListener);
		// With no video the play button is hidden; the URL rides on its tag for the listener.
		play.setVisibility(TextUtils.isEmpty(video) ? View.GONE : View.VISIBLE);
		ImageView head = (ImageView) header.findViewById(R.id.imageViewUserHead);
		if (!TextUtils.isEmpty(headerimg)) {
			ImageLoader.getInstance().displayImage(headerimg, head);
		}
		// The avatar view is returned so the caller can make the author tappable.
		return head;
	}

	private void showCounts() {
		// The counts fill the tab labels through format strings.
		commentTab.setText(getString(R.string.myshow_comments, commentCount));
		likeTab.setText(getString(R.string.myshow_likes, likeCount));
	}

	/** Offers to add the user as a friend. */
	void showDetail(View anchor, String uid) {
		ActionSheet sheet = new ActionSheet(this, getResources().getStringArray(R.array.myshow_actions),
				new MyShowDetailV1LoginCheckCallback(this));
		sheet.setTag(uid);
		sheet.show();
	}

	@Override
	public void onClick(View v) {
		// The title bar's left button is left to the base class.
		if (v.getId() == R.id.buttonleft) {
			super.onClick(v);
			return;
		}
		if (v == commentTab || v == likeTab) {
			// Switching tabs swaps the adapter on the same list and keeps each list's data and
			// page.
			listType = v == commentTab ? 1 : 2;
			listView.setAdapter(listType == 1 ? commentAdapter : likeAdapter);
			// The likes are fetched only the first time that tab opens, and are kept after that.
			if (listType == 2 && replyListResponse == null) {
				isLoading = true;
				new LoadReplyListTask().execute();
			}
		} else if (v.getId() == R.id.buttonSend) {
			if (UserUtils.isLogin(this)) {
				// Sent only when logged in; otherwise the user goes to the login screen with a
				// slide transition.
				new PostCommentTask().execute(editTextComment.getText().toString());
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		} else {
			// Any other click is a picture, whose Integer tag is its index in images.
			startActivity(new Intent(this, PictureDetailActivity.class).putExtra("pictures", images)
					.putExtra("position", (Integer) v.getTag()).putExtra("suffix", getIntent().getStringExtra("subject")));
		}
	}

	/** Loads page {@link #commentPage} of the comments, newest first. */
	class LoadVideoCommentsTask extends AsyncTask<Object, Void, MyShowCommentResponse> {

		@Override
		protected MyShowCommentResponse doInBackground(Object... params) {
			// The comments need no user key, unlike the like list.
			return ApiClient.get(MyShowCommentResponse.class, "get_show_comments", "tid", tid, "page", commentPage);
		}

		@Override
		protected void onPostExecute(MyShowCommentResponse response) {
			isLoading = false;
			listView.removeFooterView(footerView);
			// On failure a page above 1 steps back so the next scroll asks for it again; page 1
			// stays 1.
			if (addPage(response, commentPage, commentList, commentAdapter)) {
				commentResponse = response;
			} else if (commentPage > 1) {
				commentPage--;
			}
		}
	}

	/** Loads page {@link #replyListPage} of the users who liked the post. */
	class LoadReplyListTask extends AsyncTask<Object, Void, MyShowLikeListResponse> {

		@Override
		protected MyShowLikeListResponse doInBackground(Object... params) {
			return ApiClient.get(MyShowLikeListResponse.class, "get_show_likes", "userkey",
					UserUtils.getUserKey(MyShowDetailActivity_V1.this), "tid", tid, "page", replyListPage);
		}

		@Override
		protected void onPostExecute(MyShowLikeListResponse response) {
			isLoading = false;
			listView.removeFooterView(footerView);
			// Same rollback as the comments, using the like list's own counter.
			if (addPage(response, replyListPage, likeList, likeAdapter)) {
				replyListResponse = response;
			} else if (replyListPage > 1) {
				replyListPage--;
			}
		}
	}

	/** Adds the user (params: the uid) as a friend; once the two are friends, their rows in the like list say so. */
	class AddFriendTask extends AsyncTask<Object, Void, StatusResponse> {
		private String uid;

		@Override
		protected StatusResponse doInBackground(Object... params) {
			// Kept in a field so onPostExecute can find that user's rows in the like list.
			uid = (String) params[0];
			return ApiClient.post(StatusResponse.class, "add_friend", "userkey",
					UserUtils.getUserKey(MyShowDetailActivity_V1.this), "fuid", uid);
		}

		@Override
		protected void onPostExecute(StatusResponse response) {
			if (succeeded(response)) {
				CommonUtils.showToast(MyShowDetailActivity_V1.this, response.message);
				for (MyShowLikeListData user : likeList) {
					// A row is marked a friend only when the server message equals
					// myshow_friends_now; other success messages change no rows.
					if (uid.equals(user.uid) && getString(R.string.myshow_friends_now).equals(response.message)) {
						user.is_friend = "1";
					}
				}
				// The rows are redrawn even when no row changed.
				likeAdapter.notifyDataSetChanged();
			}
		}
	}

	/** Sends the comment (params: its text), as a reply to the comment replyPid when one is set. */
	class PostCommentTask extends AsyncTask<Object, Void, StatusResponse> {

		@Override
		protected StatusResponse doInBackground(Object... params) {
			// A plain comment sends an empty replypid.
			return ApiClient.post(StatusResponse.class, "post_show_comment", "userkey",
					UserUtils.getUserKey(MyShowDetailActivity_V1.this), "tid", tid, "message", params[0],
					"replypid", replyPid == null ? "" : replyPid);
		}

		@Override
		protected void onPostExecute(StatusResponse response) {
			if (succeeded(response)) {
				CommonUtils.showToast(MyShowDetailActivity_V1.this, response.message);
				// The box, its hint and replyPid are reset, so the next comment is not a reply.
				editTextComment.setText("");
				editTextComment.setHint(R.string.myshow_comment_hint);
				replyPid = null;
				commentCount++;
				showCounts();
				// The result is set each time, so the list screen gets the newest counts when this
				// closes.
				setResult(RESULT_OK, new Intent().putExtra("commentcount", commentCount).putExtra("likecount", likeCount));
				// The comments are fetched again from the first page.
				commentPage = 1;
				new LoadVideoCommentsTask().execute();
			}
		}
	}
}
