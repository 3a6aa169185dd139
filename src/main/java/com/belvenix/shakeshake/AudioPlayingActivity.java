/*
 * Plays one audio item and shows its comments. onCreate reads the extras, builds the buttons and
 * the comment list, starts and binds AudioService, and posts the first comment load. Comments load
 * by page through LoadMoreCommentsTask, whose results also refresh the like and dislike counts.
 * LoadCommentsTask reloads from page 1 after a reply is posted, while PraiseTask sends a vote and
 * shows the new counts.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.AudioResponse;
import com.belvenix.response.MyShowCommentListData;
import com.belvenix.service.AudioService;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio player (extras audiosource, title, type, fid, tid): AudioService plays the source;
 * stop, play, pause, resume, like and dislike, and the audio's comments with a reply box.
 */
public class AudioPlayingActivity extends TitleBarActivity {

    AudioService.AudioBinder audioBinder;
    // Held in the order AudioBinder.play takes them: source, tid, fid, playing, title, type.
    String audioUrl, tid, fid;
    boolean playing;
    String title, type;

    View stopButton, playButton, pauseButton, resumeButton, playingLayout, replyLayout;
    Button likeButton, dislikeButton;
    EditText replyEditText;
    /**
     * PostReplyTask sends this field, not the box's current text, so the field must be set before
     * the task starts.
     */
    String replyText;
    ListView commentListView;
    View footerView;
    /**
     * Cleared when a page load finishes, whether it succeeded or failed.
     */
    boolean isLoadingMore;
    /**
     * Pages start at 1; a failed load steps back one page but never below 1.
     */
    int page = 1;
    /**
     * Holds the last response that loaded a page successfully.
     */
    AudioResponse commentData;
    private final List<MyShowCommentListData> comments = new ArrayList<MyShowCommentListData>();
    private CommonListAdapter<MyShowCommentListData> adapter;
    private AudioServiceConnection connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        audioUrl = intent.getStringExtra("audiosource");
        tid = intent.getStringExtra("tid");
        fid = intent.getStringExtra("fid");
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        setContentView(R.layout.activity_audio_playing, title);
        playingLayout = findViewById(R.id.playingLayout);
        ((TextView) playingLayout).setText(getString(R.string.audio_now_playing, title));
        stopButton = findViewById(R.id.buttonStop);
        playButton = findViewById(R.id.buttonPlay);
        pauseButton = findViewById(R.id.buttonPause);
        resumeButton = findViewById(R.id.buttonResume);
        likeButton = (Button) findViewById(R.id.buttonLike);
        dislikeButton = (Button) findViewById(R.id.buttonDislike);
        // An empty AudioPraise sets the button labels before the server's counts arrive.
        showPraise(new AudioResponse.AudioPraise());
        likeButton.setOnClickListener(new AudioPraiseClickListener(this));
        dislikeButton.setOnClickListener(new AudioPraiseClickListener(this));
        replyLayout = findViewById(R.id.replyLayout);
        replyEditText = (EditText) findViewById(R.id.editTextReply);
        findViewById(R.id.buttonSubmit).setOnClickListener(new AudioReplySubmitClickListener(this));
        commentListView = (ListView) findViewById(R.id.commentListView);
        footerView = getLayoutInflater().inflate(R.layout.message_foot_more, null);
        // simple_list_item_2 has the ids text1 and text2: text1 shows the nickname and date, and
        // text2 shows the message.
        adapter = new CommonListAdapter<MyShowCommentListData>(comments, this, android.R.layout.simple_list_item_2) {
            @Override
            public void convert(ViewHolder holder, MyShowCommentListData item) {
                holder.setText(android.R.id.text1, item.nickname + "  " + item.dateline)
                        .setText(android.R.id.text2, item.message);
            }
        };
        commentListView.setAdapter(adapter);
        commentListView.setOnScrollListener(new AudioCommentScrollListener(this));

        // Started as well as bound, so that playback goes on after the screen closes.
        Intent service = new Intent(this, AudioService.class);
        startService(service);
        bindService(service, connection = new AudioServiceConnection(this), BIND_AUTO_CREATE);
        // Posting puts the first comment load after onCreate has returned.
        new Handler().post(new AudioCommentLoadRunnable(this));
    }

    @Override
    protected void onDestroy() {
        // Only the binding is released; the started service is not stopped here.
        unbindService(connection);
        super.onDestroy();
    }

    /** The audio has played to its end: only play is left, which starts it again. */
    void onPlayComplete() {
        pauseButton.setVisibility(View.GONE);
        resumeButton.setVisibility(View.GONE);
    }

    private void showPraise(AudioResponse.AudioPraise praise) {
        likeButton.setText(getString(R.string.audio_like, praise.like));
        dislikeButton.setText(getString(R.string.audio_dislike, praise.dislike));
    }

    /** Loads page {@link #page} of the comments; page 1 replaces the list. */
    class LoadMoreCommentsTask extends AsyncTask<Object, Void, AudioResponse> {

        @Override
        protected AudioResponse doInBackground(Object... params) {
            return ApiClient.get(AudioResponse.class, "get_audio_comments", "source", audioUrl, "page", page);
        }

        @Override
        protected void onPostExecute(AudioResponse response) {
            isLoadingMore = false;
            // The footer is removed on success and on failure alike.
            commentListView.removeFooterView(footerView);
            // For example, a failed page 3 sets page back to 2, while a failed page 1 stays at 1.
            if (!addPage(response, page, comments, adapter)) {
                page = Math.max(1, page - 1);
                return;
            }
            commentData = response;
            // The like and dislike counts come with each comment page.
            showPraise(response.praise);
        }
    }

    class LoadCommentsTask extends LoadMoreCommentsTask {

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground reads page, so the reload
            // always fetches page 1.
            page = 1;
        }
    }

    /** Sends a like (1) or a dislike (2). */
    class PraiseTask extends AsyncTask<Object, Void, AudioResponse> {

        @Override
        protected AudioResponse doInBackground(Object... params) {
            // params[0] is the vote type given to execute.
            return ApiClient.post(AudioResponse.class, "praise_audio", "userkey",
                    UserUtils.getUserKey(AudioPlayingActivity.this), "source", audioUrl, "type", params[0]);
        }

        @Override
        protected void onPostExecute(AudioResponse response) {
            if (succeeded(response)) {
                showPraise(response.praise);
                CommonUtils.showToast(AudioPlayingActivity.this, response.message);
            }
        }
    }

    class PostReplyTask extends AsyncTask<Object, Void, AudioResponse> {

        @Override
        protected AudioResponse doInBackground(Object... params) {
            return ApiClient.post(AudioResponse.class, "post_audio_reply", "userkey",
                    UserUtils.getUserKey(AudioPlayingActivity.this), "source", audioUrl, "message", replyText);
        }

        @Override
        protected void onPostExecute(AudioResponse response) {
            if (succeeded(response)) {
                replyEditText.setText("");
                CommonUtils.showToast(AudioPlayingActivity.this, response.message);
                // Reloading from page 1 brings in the new reply.
                new LoadCommentsTask().execute();
            }
        }
    }
}
