/*
 * Opens the target of a tapped recommendation image. The image's view id is its index in
 * recommend_news, set by updateRecommendNews, so the id picks the entry. Entries whose linktype is
 * "link" open WebViewActivity with the image, URL, share URL and titles; any other entry opens
 * DemandListActivity with its title and tid. Both paths end with the same slide transition.
 */
package com.belvenix.myfragment;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakeshake.DemandListActivity;
import com.belvenix.shakeshake.WebViewActivity;
import com.belvenix.shakeshakestglt.R;

class RecommendClickListener implements View.OnClickListener {
    final NewsFragment fragment;

    RecommendClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int position = view.getId();
        if (fragment.response == null || fragment.response.recommend_news == null
                || fragment.response.recommend_news.length<=0) {
            return;
        }
        // The literal comes first, so a null linktype goes to the DemandListActivity branch
        // instead of throwing.
        if ("link".equals(fragment.response.recommend_news[position].linktype)) {
            intent = new Intent(fragment.activity, WebViewActivity.class);
            intent.putExtra("image", fragment.response.recommend_news[position].img);
            intent.putExtra("url", fragment.response.recommend_news[position].link_content);
            intent.putExtra("share_url", fragment.response.recommend_news[position].link_share);
            intent.putExtra("title", "热点推荐");
            intent.putExtra("news_title", fragment.response.recommend_news[position].title);
            intent.putExtra("isshare", true);
            fragment.startActivity(intent);
        } else {
            intent = new Intent(fragment.activity, DemandListActivity.class);
            intent.putExtra("title", fragment.response.recommend_news[position].title);
            intent.putExtra("tid", fragment.response.recommend_news[position].tid);
            fragment.startActivity(intent);
        }

        fragment.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
