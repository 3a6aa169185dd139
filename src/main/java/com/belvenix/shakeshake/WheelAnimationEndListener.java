/*
 * Runs when the wheel's spin animation ends: it clears the spinning flag and stops the wheel
 * animation. It then either shows the prize popup for the final angle or sends users without a
 * positive login status to log in.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;
import com.belvenix.mywidgets.ResultPopup;
import com.belvenix.shakeshakestglt.R;

class WheelAnimationEndListener implements AnimationListener {
	final NativeWheelActivity activity;
	WheelAnimationEndListener(NativeWheelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.spinning = false;
		activity.wheelAnimation.stop();

		// Only a status above zero shows the prize; zero or below gets a toast and the login
		// screen.
		if(UserUtils.getLoginStatus(activity) > 0) {
			// The angle is reduced to a single turn before the lookup; for example, a currentAngle
			// of 765 gives 45.
			String prizeName = activity.getPrizeName((activity.currentAngle % 360));
			ResultPopup resultPopup = new ResultPopup(activity, false, prizeName);
			resultPopup.showAtLocation(activity.findViewById(R.id.main), 
					Gravity.CENTER, 0, 0);
		} else {
			CommonUtils.showToast(activity, "请先登录才能参与大转盘！");
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}
}
