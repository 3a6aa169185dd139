/*
 * Handles message 1 on the main looper: calls tick and updateTimeViews on RecordActivity and posts
 * itself again a second later.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * RecordActivity's one-second timer: counts and shows the time while the screen is not paused, and
 * goes on until the screen finishes.
 */
class RecordTimerHandler extends Handler {
    final RecordActivity activity;

    RecordTimerHandler(RecordActivity activity) {
        // Bound to the main looper, so tick and the view updates run on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored; once the activity is finishing, nothing is posted again
        // and the loop ends.
        if (msg.what != 1 || activity.isFinishing()) {
            return;
        }
        if (!activity.paused) {
            activity.tick();
            activity.updateTimeViews();
        }
        // Posted even while paused, so counting resumes within a second of unpausing.
        sendEmptyMessageDelayed(1, 1000);
    }
}
