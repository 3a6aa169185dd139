package com.belvenix.shakeshake;

import android.view.View;
import android.view.View.OnClickListener;


/**
 * Starts a friends-list load for the tab whose index is stored as the clicked view's Integer tag.
 */
class MyFriendsMessageTabClickListener implements OnClickListener {

    final MyFriendsMessageActivity activity;

    MyFriendsMessageTabClickListener(MyFriendsMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a non-null Integer, or the cast throws.
        int index = (Integer) v.getTag();
        activity.new LoadFriendsTask().execute(index);
    }

}
