/*
 * Moves the home banner pager one page for each message whose what is 1. It bounces between the
 * two ends instead of wrapping around. The activity's scrollBackward flag keeps the direction
 * between messages and flips when the next step would leave the range.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

class HomePageBannerHandler extends Handler {
    final HomePageActivity activity;
    HomePageBannerHandler(HomePageActivity activity){
    this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (activity.scrollBackward) {
                // With three pages (0 to 2), moving backward from 0 would reach -1. The direction
                // flips to forward and the pager moves to page 1.
                if (activity.bannerPager.getCurrentItem() - 1 <= -1) {
                    activity.scrollBackward = false;
                    activity.bannerPager.setCurrentItem(activity.bannerPager.getCurrentItem() + 1);
                } else {
                    activity.bannerPager.setCurrentItem(activity.bannerPager.getCurrentItem() - 1);
                }
            } else {
                // The pager's adapter must be set. At the last page, for example page 2 of 3, the
                // direction flips to backward and the pager moves to page 1.
                if ((activity.bannerPager.getCurrentItem() + 1) >= activity.bannerPager.getAdapter()
                        .getCount()) {
                    activity.scrollBackward = true;
                    activity.bannerPager.setCurrentItem(activity.bannerPager.getCurrentItem() - 1);
                } else {
                    activity.bannerPager.setCurrentItem(activity.bannerPager.getCurrentItem() + 1);
                }
            }
        }
    }
}
