/*
 * Message handler that refreshes both countdown labels on the coupon detail screen from the
 * activity's countdownTime.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

class CouponDetailHandler extends Handler {

    final CouponDetailActivity activity;

    CouponDetailHandler(CouponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only message code 1 is handled and other codes are ignored; the top and bottom labels
        // receive the same formatted value.
        if (msg.what == 1) {
            // 更新TextView上显示的时间
            activity.timeText.setText(activity
                    .formatTime(activity.countdownTime));
            activity.bottomTimeText.setText(activity
                    .formatTime(activity.countdownTime));
        }
    }
}
