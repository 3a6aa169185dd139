/*
 * Opens a present item's link_content in the in-app web view under a fixed title, finding the item
 * by the clicked view's id, then plays the slide-in transition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakeshakestglt.R;

class PresentHallClickListener implements View.OnClickListener {
	final PresentHallActivity activity;
	PresentHallClickListener(PresentHallActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// the clicked view's id holds the item's position
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", activity.items.get(v.getId()).link_content);
		intent.putExtra("title", "礼品简介");
		activity.startActivity(intent);
		// This must follow startActivity so it applies to that launch.
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
}
