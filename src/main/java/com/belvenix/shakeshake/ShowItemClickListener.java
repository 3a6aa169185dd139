/*
 * Opens the detail screen for a tapped show by copying that show's fields into intent extras and
 * starting it for a result. The tapped position is stored on the activity before launch.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvenix.shakeshakestglt.R;

class ShowItemClickListener implements OnItemClickListener {
	final MyShowListActivity activity;
	ShowItemClickListener(MyShowListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
		// This is stored before launching, so it is already set when the result for request code 2
		// comes back.
		activity.selectedPosition = position;
		Intent intent = new Intent(activity, MyShowDetailActivity_V1.class);
		intent.putExtra("tid", activity.shows.get(position).tid);
		intent.putExtra("fid", activity.shows.get(position).fid);
		intent.putExtra("message", activity.shows.get(position).message);
		intent.putExtra("subject", activity.shows.get(position).subject);
		// The nickname is preferred as the displayed username, and the account username is sent
		// only when nickname is null; an empty nickname is still sent as is.
		if(activity.shows.get(position).nickname != null) {
			intent.putExtra("username", activity.shows.get(position).nickname);
		} else {
			intent.putExtra("username", activity.shows.get(position).username);
		}
		
		intent.putExtra("dateline", activity.shows.get(position).dateline);
		intent.putExtra("video", activity.shows.get(position).video);
		intent.putExtra("image", activity.shows.get(position).image);
		intent.putExtra("uid", activity.shows.get(position).uid);
		intent.putExtra("headerimg", activity.shows.get(position).headerimg);
		intent.putExtra("likecount", activity.shows.get(position).likecount);
		intent.putExtra("commentcount", activity.shows.get(position).commentcount);
		intent.putExtra("images", activity.shows.get(position).images);
		// Request code 2 identifies this launch to the activity's result callback.
		activity.startActivityForResult(intent, 2);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
}
