/*
 * Opens a program item's link_content in WebViewActivity under a fixed title, looking the item up
 * by the clicked view's id, then applies the push animation.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belvenix.shakeshakestglt.R;

class ProgramClickListener implements OnClickListener {
	final ProgramActivity activity;
	ProgramClickListener(ProgramActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// the clicked view's id holds the item's position
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", activity.items.get(v.getId()).link_content);
		intent.putExtra("title", "节目简介");
		activity.startActivity(intent);
		// This is called after startActivity so the animation applies to the launch just made.
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
}
