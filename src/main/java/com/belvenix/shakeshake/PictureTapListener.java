/*
 * Toggles the picture viewer's top bar and counter together on each tap, using the shared
 * barsVisible flag as the single record of their state.
 */
package com.belvenix.shakeshake;

import android.view.View;

import com.belvenix.photoview.listener.OnViewTapListener;

class PictureTapListener implements OnViewTapListener {
	final PictureDetailActivity activity;
	PictureTapListener(PictureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTap(View view, float x, float y) {
		activity.barsVisible = !activity.barsVisible;
		
		if(activity.barsVisible) {
			activity.topBar.setVisibility(View.VISIBLE);
			activity.counterView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the layout space the bars occupied rather than removing them from
			// layout.
			activity.topBar.setVisibility(View.INVISIBLE);
			activity.counterView.setVisibility(View.INVISIBLE);
		}
	}
}
