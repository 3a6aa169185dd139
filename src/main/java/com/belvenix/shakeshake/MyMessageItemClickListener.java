/*
 * Item click handler for the message list that maps fixed row positions to screens: row 0 opens
 * the system messages activity and row 1 the friends messages activity, both with the same slide
 * transition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvenix.shakeshakestglt.R;

class MyMessageItemClickListener implements OnItemClickListener {

    final MyMessageActivity activity;

    MyMessageItemClickListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            Intent intent = new Intent(activity, MySystemMessageActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        } else if (position == 1) {
            Intent intent = new Intent(activity, MyFriendsMessageActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
    }

}
