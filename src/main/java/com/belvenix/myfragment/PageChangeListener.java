/*
 * Keeps the gallery's dots and caption in step with its page: each selected position checks the
 * dot with that id, and when recommend_news has an entry at that index its title becomes the
 * caption.
 */
package com.belvenix.myfragment;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsFragment fragment;

    PageChangeListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.indicatorGroup.check(position);
        // The dot is checked first; the title changes only when position indexes into recommend_news.
        if(fragment.response==null || fragment.response.recommend_news==null  || fragment.response.recommend_news.length<=0
                ||position >= fragment.response.recommend_news.length){
            return ;
        }
        fragment.recommendTitle.setText(fragment.response.recommend_news[position].title);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

}
