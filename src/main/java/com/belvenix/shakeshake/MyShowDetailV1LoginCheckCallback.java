/*
 * Action sheet callback for MyShowDetailActivity_V1. Action 0 opens login when the stored user id
 * is negative, and otherwise starts AddFriendTask with the sheet's tag as the user id; other ids
 * are ignored.
 */
package com.belvenix.shakeshake;

import android.content.Intent;

import com.belvenix.dialog.ActionSheet;
import com.belvenix.dialog.ActionSheet.OnActionSelectedListener;
import com.belvenix.util.UserUtils;
import com.belvenix.shakeshakestglt.R;

class MyShowDetailV1LoginCheckCallback implements OnActionSelectedListener {

    final MyShowDetailActivity_V1 activity;

    MyShowDetailV1LoginCheckCallback(MyShowDetailActivity_V1 activity) {
        this.activity = activity;
    }

    @Override
    public void onActionSelected(ActionSheet actionSheet, int id) {
        if (id == 0) {
            if (UserUtils.getUserId(activity) < 0) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            } else {
                // The tag must be a String, or the cast throws.
                String uid = (String) actionSheet.getTag();

                activity.new AddFriendTask().execute(uid);
            }
        }
    }

}
