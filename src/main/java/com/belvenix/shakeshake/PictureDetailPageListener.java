/*
 * Keeps the picture viewer's current position and counter label in step with the pager's selected
 * page; the scroll callbacks are unused.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.ViewPager;

class PictureDetailPageListener implements ViewPager.OnPageChangeListener {
	final PictureDetailActivity activity;
	PictureDetailPageListener(PictureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.position = position;
		// The position is zero-based, so page 2 of 10 pictures shows "(3/10)" followed by the
		// suffix.
		activity.counterView.setText( "(" + (activity.position + 1) + "/" + activity.pictures.length
				+ ")" + activity.suffix
				);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
