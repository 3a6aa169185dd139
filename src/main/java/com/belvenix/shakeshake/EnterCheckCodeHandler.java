/*
 * Counts the resend button down once per message with code 1, showing the seconds left, and
 * re-enables resending when the count reaches 1.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

class EnterCheckCodeHandler extends Handler {

	final EnterCheckCodeActivity activity;
	
	EnterCheckCodeHandler(EnterCheckCodeActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			// Starting from 3, two ticks show 2 and then 1, and the third tick enables resend.
			if (activity.secondsLeft > 1) {

				// ////显示倒计时时间////////////
				activity.secondsLeft--;
				activity.resendButton.setText(activity.secondsLeft
						+ "秒后重新获取");
			} else {
				// 时间终止
				activity.setResendEnabled(true);
			}
		}
	}

}
