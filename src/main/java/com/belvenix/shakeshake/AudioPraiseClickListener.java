/*
 * Handles the player's two vote buttons. A signed-in user starts PraiseTask with 1 for likeButton
 * and with 2 for any other view. Otherwise a toast appears and LoginActivity opens with a slide
 * transition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;

class AudioPraiseClickListener implements View.OnClickListener{
	final AudioPlayingActivity activity;
	AudioPraiseClickListener(AudioPlayingActivity playingActivity) {
		activity = playingActivity;
	}

	@Override
	public void onClick(View v) {
		// Any view other than likeButton counts as the second kind of vote.
		if(v == activity.likeButton) {
			// A negative user id means no one is signed in.
			if(UserUtils.getUserId(activity) < 0) {
				CommonUtils.showToast(activity, "请先登录才能参与点赞！");
				Intent intent = new Intent( activity, LoginActivity.class);
				activity.startActivity(intent) ;
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);  
				return;
			}
			activity.new PraiseTask().execute(1);
		} else {
			if(UserUtils.getUserId(activity) < 0) {
				CommonUtils.showToast(activity, "请先登录才能参与点砸！");
				Intent intent = new Intent( activity, LoginActivity.class);
				activity.startActivity(intent) ;
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);  
				return;
			}
			activity.new PraiseTask().execute(2);
		}
	}
	
}
