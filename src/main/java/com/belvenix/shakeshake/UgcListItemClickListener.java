/*
 * Opens MyUGCDetailActivity for the tapped row, passing that item's tid and fid along with the
 * list's type, so the detail screen receives the same type as this list.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvenix.shakeshakestglt.R;

class UgcListItemClickListener implements OnItemClickListener {
	final MyUGCListActivity activity;
	UgcListItemClickListener(MyUGCListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
		Intent intent = new Intent(activity, MyUGCDetailActivity.class);
		intent.putExtra("tid", activity.items.get(position).tid);
		intent.putExtra("fid", activity.items.get(position).fid);
		intent.putExtra("type", activity.type);
		activity.startActivity(intent);
		// The push animation is applied after the launch, matching the other list screens.
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
}
