/*
 * Opens a news item tapped in the list. Items whose linktype is "link" go to a web page screen
 * with a resolved URL and sharing data. All others go to a demand list keyed by the item's tid.
 * Both branches end with the same slide transition.
 */
package com.belvenix.myfragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvenix.util.UserUtils;
import com.belvenix.shakeshake.DemandListActivity;
import com.belvenix.shakeshake.WebViewActivity;
import com.belvenix.shakeshakestglt.R;

class NewsItemClickListener implements  OnItemClickListener {

	final NewsListFragment owner;

	NewsItemClickListener(NewsListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int p, long id) {
		Intent intent;
		// 列表首项为头部，位置减一
		int position = p - 1;
		// Any linktype other than exactly "link", including null, takes the demand list branch;
		// for example, adapter position 3 reads newsList index 2.
		if ("link".equals(owner.newsList.get(position).linktype)) {
			intent = new Intent(owner.activity, WebViewActivity.class);
			intent.putExtra("url", UserUtils.getLinkUrl(owner.getActivity(), owner.newsList.get(position).link_content));
			intent.putExtra("share_url", owner.newsList.get(position).link_share);
			intent.putExtra("image", owner.newsList.get(position).img);// 图片
			intent.putExtra("news_title", owner.newsList.get(position).title);// 分享标题
			// This title comes from the owner's news array at the owner's stored position, not the
			// tapped index; a null array gives an empty title.
			intent.putExtra("title", (owner.newsResponse.news == null) ? ("") : owner.newsResponse.news[owner.position].title);
			intent.putExtra("isshare", true);
			owner.startActivity(intent);
		} else {
			intent = new Intent(owner.activity, DemandListActivity.class);
			intent.putExtra("title", owner.newsList.get(position).title);
			intent.putExtra("tid", owner.newsList.get(position).tid);
			owner.startActivity(intent);
		}
		// Applied right after startActivity so the new screen slides in from the right.
		owner.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
}
