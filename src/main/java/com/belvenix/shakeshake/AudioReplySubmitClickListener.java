/*
 * Checks a reply before posting it. An anonymous user is sent to LoginActivity. An empty or
 * over-long reply gets a toast and a shake of the reply area. Only a valid reply starts
 * PostReplyTask.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;

class AudioReplySubmitClickListener implements View.OnClickListener{
	final AudioPlayingActivity activity;
	AudioReplySubmitClickListener(AudioPlayingActivity playingActivity) {
		activity = playingActivity;
	}

	@Override
	public void onClick(View v) {
		if(UserUtils.getUserId(activity) < 0) {
			CommonUtils.showToast(activity, "请先登录才能参与回复！");
			Intent intent = new Intent( activity, LoginActivity.class);
			activity.startActivity(intent) ;
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);  
			return;
		}
		
		
        // The trimmed text is kept on the activity rather than in a local, so the activity holds
        // the reply about to be posted.
        activity.replyText = activity.replyEditText.getText().toString().trim(); 

		if(("".equals(activity.replyText)) || (activity.replyText == null)){
			CommonUtils.showToast(activity, R.string.enterreply);
			Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
			activity.replyLayout.startAnimation(shake);
			return;
		}
		
		// The limit counts characters of the trimmed text: 50 passes and 51 is rejected.
		if(activity.replyText.length() > 50) {
			CommonUtils.showToast(activity, R.string.controlreplylength);
			Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
			activity.replyLayout.startAnimation(shake);
			return;
		}
		
		activity.new PostReplyTask().execute();
	}
	
}
