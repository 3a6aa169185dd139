/*
 * Lists the user's friends (type 0) or received friend requests (type 1) with one ListView and two
 * tabs tagged 0 and 1. Clicking tab 0 at start triggers its listener. LoadFriendsTask then fetches
 * that type and, only on success, sets tabIndex, friends, the rows and the tab colours together.
 * onItemClick reads tabIndex and friends to open ChatActivity for a friend.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.response.FriendListResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;

/**
 * Friends (tab 0, a tap opens the chat) and the friend requests received (tab 1).
 */
public class MyFriendsMessageActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    TextView[] tabs;
    ListView listView;
    int tabIndex;
    /**
     * Row i of the list shows friends[i], so onItemClick can index it by position.
     */
    FriendListResponse.FriendData[] friends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends_message);
        // The right title button opens AddFriends; onClick sends everything except buttonleft
        // there.
        initTitleBar(getText(R.string.title_activity_my_friends_message), R.string.title_activity_add_friends, this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        tabs = new TextView[] {(TextView) findViewById(R.id.textViewTabFriends), (TextView) findViewById(R.id.textViewTabRequests)};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(new MyFriendsMessageTabClickListener(this));
        }
        tabs[0].performClick();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonleft) {
            back();
        } else {
            startActivity(new Intent(this, AddFriends.class));
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows on the requests tab do nothing when tapped.
        if (tabIndex == 0) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("fuid", friends[position].uid);
            intent.putExtra("name", friends[position].nickname);
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
    }

    /** Loads the list of the tab given as params[0] and marks that tab. */
    class LoadFriendsTask extends AsyncTask<Object, Void, FriendListResponse> {
        int index;

        @Override
        protected FriendListResponse doInBackground(Object... params) {
            // The tab index arrives as an Integer and is sent as "type".
            index = (Integer) params[0];
            return ApiClient.get(FriendListResponse.class, "get_friend_list", "userkey",
                    UserUtils.getUserKey(MyFriendsMessageActivity.this), "type", index);
        }

        @Override
        protected void onPostExecute(FriendListResponse response) {
            if (!succeeded(response)) {
                return;
            }
            // tabIndex changes only after a successful load, so a failed switch keeps the old tab,
            // its rows and its click behaviour.
            tabIndex = index;
            friends = response.data;
            String[] names = new String[friends.length];
            for (int i = 0; i < names.length; i++) {
                // Each row reads nickname then user name in full-width parentheses, e.g.
                // "nick（user）".
                names[i] = friends[i].nickname + "（" + friends[i].username + "）";
            }
            listView.setAdapter(new ArrayAdapter<String>(MyFriendsMessageActivity.this, android.R.layout.simple_list_item_1, names));
            for (int i = 0; i < tabs.length; i++) {
                // The chosen tab takes the title bar colour and the other turns gray.
                tabs[i].setTextColor(i == index ? getResources().getColor(R.color.title_bar) : Color.GRAY);
            }
            if (names.length == 0) {
                // An empty list shows the server's message instead of a blank screen.
                CommonUtils.showToast(MyFriendsMessageActivity.this, response.message);
            }
        }
    }
}
