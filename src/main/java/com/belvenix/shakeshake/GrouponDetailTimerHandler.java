/*
 * Handler that redraws the countdown text from the activity's remainingTime for messages whose
 * what is 1. Other messages do nothing beyond the base handling.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

class GrouponDetailTimerHandler extends Handler {
	final GrouponDetailActivity activity;
	GrouponDetailTimerHandler(GrouponDetailActivity activity) {this.activity=activity;}
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.countdownText.setText(activity.formatRemainingTime(activity.remainingTime));
        }
    }
}
