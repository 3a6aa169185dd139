/*
 * Keeps the banner indicator and title in step with the pager. On each page selection it checks
 * the indicator button for that page. If banner data exists, it also shows that entry's title. The
 * scroll callbacks do nothing.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.ViewPager;

class HomePagePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomePageActivity activity;
    HomePagePageChangeListener(HomePageActivity activity){
    this.activity = activity;
    }
    @Override
    public void onPageSelected(int pos) {
        // check treats pos as a view id, so indicator buttons need ids equal to the page
        // positions.
        activity.indicatorGroup.check(pos);
        if (activity.bannerResponse != null && activity.bannerResponse.data != null
                && activity.bannerResponse.data.length > 0) {
            activity.bannerTitle.setText(activity.bannerResponse.data[pos].title);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
