/*
 * Receives selection-count changes from ImageGridAdapter and rewrites backButton's label with the
 * count in parentheses. For example, 3 gives a label ending in "(3)".
 */
package com.belvenix.shakeshake;

import com.belvenix.wheel.adapter.ImageGridAdapter;

class ImageGridSelectionListener implements ImageGridAdapter.SelectCountListener {
    final ImageGridActivity activity;
    ImageGridSelectionListener(ImageGridActivity activity){
    this.activity = activity;
    }
	@Override
	public void onSelectCountChanged(int count) {
		activity.backButton.setText("完成(" + count + ")");
	}
}
