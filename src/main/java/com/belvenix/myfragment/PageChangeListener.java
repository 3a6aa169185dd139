package com.belvenix.myfragment;

import android.support.v4.view.ViewPager;

/**
 * Keeps the indicator dot and the title in step with the gallery page.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsFragment fragment;

    PageChangeListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int i) {
        fragment.indicatorGroup.check(i);
        // The dot is checked first; the title changes only when i indexes into recommend_news.
        if(fragment.response==null || fragment.response.recommend_news==null  || fragment.response.recommend_news.length<=0
                ||i >= fragment.response.recommend_news.length){
            return ;
        }
        fragment.recommendTitle.setText(fragment.response.recommend_news[i].title);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {}

    @Override
    public void onPageScrollStateChanged(int i) {}

}
