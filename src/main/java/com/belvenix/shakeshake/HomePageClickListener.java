/*
 * Handles taps on banner pages. The tapped view's id is the index into bannerResponse.data, and
 * that entry's linktype chooses the action. "link" opens WebViewActivity with getLinkUrl(pos) and
 * the entry's title, and "video" plays link_content through CommonUtils.playVideo. Other types,
 * and missing or empty banner data, do nothing.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

import com.belvenix.util.CommonUtils;

class HomePageClickListener implements View.OnClickListener {
    final HomePageActivity activity;
    HomePageClickListener(HomePageActivity activity){
    this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (activity.bannerResponse != null && activity.bannerResponse.data != null
                && activity.bannerResponse.data.length > 0) {
            // Page views must carry ids 0 to length-1. An id outside the array throws.
            int pos = view.getId();
            String type = activity.bannerResponse.data[pos].linktype;
            // linktype must not be null, because equals is called on it.
            if (type.equals("link")) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", activity.getLinkUrl(pos));
                intent.putExtra("title", activity.bannerResponse.data[pos].title);
                activity.startActivity(intent);
            } else if (type.equals("video")) {
                CommonUtils.playVideo(activity,
                        activity.bannerResponse.data[pos].link_content);
            }
        }
    }
}
