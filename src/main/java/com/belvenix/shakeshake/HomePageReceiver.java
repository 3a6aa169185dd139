/*
 * Broadcast receiver that starts RefreshHomeTask with false for any intent it receives. It does
 * not read the intent's action or extras.
 */
package com.belvenix.shakeshake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


class HomePageReceiver extends BroadcastReceiver {
    final HomePageActivity activity;
    HomePageReceiver(HomePageActivity activity){
    this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.new RefreshHomeTask().execute(false);
    }
}
