/*
 * Shows the conversation with one friend as a plain text list, loaded whole from the server. A
 * load starts by posting a runnable to the refresh layout, both on creation and on each pull-down.
 * The task turns the reply into one string per message. It then posts a second runnable whether or
 * not the load succeeded.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvenix.mywidgets.MySwipeRefreshLayout;
import com.belvenix.response.ChatMessageResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.UserUtils;

/**
 * The messages between the user and a friend (extras "fuid" and "name"); pulling the list down
 * reloads them.
 */
public class ChatActivity extends TitleBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    MySwipeRefreshLayout messageListView;
    ListView listView;
    int friendId;
    String friendName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, the id is -1, and that is also the id sent to the server.
        friendId = getIntent().getIntExtra("fuid", -1);
        friendName = getIntent().getStringExtra("name");
        setContentView(R.layout.activity_chat, friendName);
        messageListView = (MySwipeRefreshLayout) findViewById(R.id.refreshLayout);
        listView = (ListView) findViewById(R.id.listView);
        messageListView.setOnRefreshListener(this);
        messageListView.post(new ChatLoadRunnable(this));
    }

    @Override
    public void onRefresh() {
        messageListView.post(new ChatLoadRunnable(this));
    }

    class ChatMessagesTask extends AsyncTask<Object, Void, ChatMessageResponse> {

        @Override
        protected ChatMessageResponse doInBackground(Object... params) {
            // This runs off the main thread and reads friendId from the activity, so the id must
            // be set before the task starts.
            return ApiClient.get(ChatMessageResponse.class, "get_chat_messages", "userkey",
                    UserUtils.getUserKey(ChatActivity.this), "fuid", friendId);
        }

        @Override
        protected void onPostExecute(ChatMessageResponse response) {
            if (succeeded(response)) {
                String[] rows = new String[response.data.length];
                for (int i = 0; i < rows.length; i++) {
                    ChatMessageResponse.ChatMessage message = response.data[i];
                    // Each row is "<sender>  <time>" followed by the content on a new line; any
                    // message not sent by the friend is labelled with the "me" string.
                    rows[i] = (message.from == friendId ? friendName : getString(R.string.me)) + "  " + message.time + "\n" + message.content;
                }
                listView.setAdapter(new ArrayAdapter<String>(ChatActivity.this, android.R.layout.simple_list_item_1, rows));
                // Jumps to the last row so the end of the conversation is in view.
                listView.setSelection(rows.length - 1);
            }
            messageListView.post(new ChatRefreshRunnable(ChatActivity.this));
        }
    }
}
