/*
 * Action sheet callback for the show detail screen that sends the first action either to the login
 * screen or to a friend request.
 */
package com.belvenix.shakeshake;

import android.content.Intent;

import com.belvenix.dialog.ActionSheet;
import com.belvenix.dialog.ActionSheet.OnActionSelectedListener;
import com.belvenix.util.UserUtils;
import com.belvenix.shakeshakestglt.R;

/**
 * Action 0 needs a signed-in user. A negative user id opens login instead; otherwise
 * AddFriendTask runs with the sheet's tag.
 */
class MyShowDetailLoginCheckCallback implements OnActionSelectedListener {

    final MyShowDetailActivity activity;

    MyShowDetailLoginCheckCallback(MyShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionSelected(ActionSheet actionSheet, int id) {
        // Action ids other than 0 are ignored here.
        if (id == 0) {
            if (UserUtils.getUserId(activity) < 0) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            } else {
                // The sheet's tag must hold the target user id as a String; it is passed unchanged
                // as the single AddFriendTask argument.
                String uid = (String) actionSheet.getTag();

                activity.new AddFriendTask().execute(uid);
            }
        }
    }

}
