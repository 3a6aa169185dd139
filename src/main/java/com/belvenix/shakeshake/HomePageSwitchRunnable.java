/*
 * Runnable that completes a view swap. It makes switchOutView INVISIBLE, so the view keeps its
 * layout space, and makes switchInView VISIBLE.
 */
package com.belvenix.shakeshake;

import android.view.View;

class HomePageSwitchRunnable implements Runnable {
    final HomePageActivity activity;
    HomePageSwitchRunnable(HomePageActivity activity){
    this.activity = activity;
    }

    @Override
    public void run() {
        activity.switchOutView.setVisibility(View.INVISIBLE);
        activity.switchInView.setVisibility(View.VISIBLE);
    }
}
