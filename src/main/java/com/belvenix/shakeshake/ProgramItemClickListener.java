/*
 * Opens the tapped program row's link_content in WebViewActivity under a fixed title. It matches
 * ProgramClickListener but takes the item from the adapter position instead of a view id.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvenix.shakeshakestglt.R;

class ProgramItemClickListener implements OnItemClickListener {
	final ProgramActivity activity;
	ProgramItemClickListener(ProgramActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		// items must stay ordered like the adapter for the position to pick the right entry.
		intent.putExtra("url", activity.items.get(position).link_content);
		intent.putExtra("title", "节目简介");
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
}
