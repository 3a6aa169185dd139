/*
 * A search typed into the edit text runs SearchUserTask with searchKeyword. The task refills
 * results, which backs ResultAdapter. Each row's add button carries the row's position;
 * AddFriendTask takes that position as params[0] and sends that user's uid. Both tasks change the
 * screen only when succeeded(response) holds. searchKeyword has to be set before the search task
 * runs, because doInBackground reads the field.
 */
package com.belvenix.shakeshake;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.response.FriendListResponse;
import com.belvenix.response.StatusResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;

/**
 * Finds users by user name or mobile number and sends them friend requests.
 */
public class AddFriends extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * Read by SearchUserTask on its background thread.
     */
    String searchKeyword;
    EditText searchEditText;
    View searchLayout;
    /**
     * Final and shared with the adapter, so the tasks change its contents in place rather than
     * replace it.
     */
    final List<FriendListResponse.FriendData> results = new ArrayList<FriendListResponse.FriendData>();
    ResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        initTitleBar(getText(R.string.title_activity_add_friends), R.string.invite, this);
        // Both fields refer to the same EditText.
        searchLayout = searchEditText = (EditText) findViewById(R.id.searchEditText);
        searchEditText.setOnEditorActionListener(new AddFriendsEditorListener(this));
        adapter = new ResultAdapter();
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // buttonleft goes back; every other view routed here opens the invite screen.
        if (v.getId() == R.id.buttonleft) {
            back();
        } else {
            startActivity(new Intent(this, InviteFriendActivity.class));
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
    }

    /** A found user, with the add button that carries the row's position. */
    class ResultAdapter extends ArrayAdapter<FriendListResponse.FriendData> {
        ResultAdapter() {
            super(AddFriends.this, R.layout.add_friends_item, results);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one.
            View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.add_friends_item, parent, false);
            FriendListResponse.FriendData user = results.get(position);
            ((TextView) view.findViewById(R.id.textViewName)).setText(user.nickname + "（" + user.username + "）");
            View addButton = view.findViewById(R.id.buttonAdd);
            // The tag is set on every bind, so a recycled row's button always names the row now
            // shown.
            addButton.setTag(position);
            addButton.setOnClickListener(new AddFriendsClickListener(AddFriends.this));
            return view;
        }
    }

    class SearchUserTask extends AsyncTask<Object, Void, FriendListResponse> {

        @Override
        protected FriendListResponse doInBackground(Object... params) {
            // Sends the user's key and the keyword; reads searchKeyword at run time.
            return ApiClient.get(FriendListResponse.class, "search_user", "userkey", UserUtils.getUserKey(AddFriends.this),
                    "keyword", searchKeyword);
        }

        @Override
        protected void onPostExecute(FriendListResponse response) {
            // Only a successful reply replaces the list; after a failure the old results stay.
            if (succeeded(response)) {
                results.clear();
                results.addAll(Arrays.asList(response.data));
                adapter.notifyDataSetChanged();
                // An empty but successful search shows the server's message instead of a blank
                // list.
                if (results.isEmpty()) {
                    CommonUtils.showToast(AddFriends.this, response.message);
                }
            }
        }
    }

    class AddFriendTask extends AsyncTask<Object, Void, StatusResponse> {

        @Override
        protected StatusResponse doInBackground(Object... params) {
            // params[0] must be the row's position as an Integer, which indexes results for that
            // user's uid.
            return ApiClient.post(StatusResponse.class, "add_friend", "userkey", UserUtils.getUserKey(AddFriends.this),
                    "fuid", results.get((Integer) params[0]).uid);
        }

        @Override
        protected void onPostExecute(StatusResponse response) {
            // A successful request only shows the server's message; the list stays as it was.
            if (succeeded(response)) {
                CommonUtils.showToast(AddFriends.this, response.message);
            }
        }
    }
}
