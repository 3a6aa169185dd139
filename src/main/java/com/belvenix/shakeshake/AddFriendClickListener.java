/*
 * Handles the add-friend button on one row of a like list: users whose login status is negative
 * are sent to the login screen, and everyone else starts the detail activity's add-friend task for
 * that row's uid.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

import com.belvenix.util.UserUtils;
import com.belvenix.response.MyShowLikeListData;
import com.belvenix.shakeshakestglt.R;

class AddFriendClickListener implements View.OnClickListener {
	final ShowLikeListAdapter adapter;
	private final MyShowLikeListData user;
	AddFriendClickListener(ShowLikeListAdapter adapter, MyShowLikeListData user) {
		this.adapter = adapter;
		this.user = user;
	}
	@Override
	public void onClick(View v) {
		// A status of zero or above counts as logged in here.
		if(UserUtils.getLoginStatus(adapter.activity) < 0){
			Intent intent = new Intent(adapter.activity, LoginActivity.class);
			adapter.activity.startActivity(intent);
			adapter.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		} else {
			MyShowDetailActivity_V1.AddFriendTask task = adapter.activity.new AddFriendTask();
			task.execute(user.uid);
		}
	}
}
