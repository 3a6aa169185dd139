/*
 * Done-button handler that publishes the grid's selection and closes the screen. It copies the
 * adapter's selectedMap values into the application-wide selectedImages list and then finishes the
 * activity.
 */
package com.belvenix.shakeshake;

import android.view.View;

import com.belvenix.app.MyApplication;
import com.belvenix.response.ImageItem;

import java.util.List;

class ImageGridDoneListener implements View.OnClickListener {
    final ImageGridActivity activity;
    ImageGridDoneListener(ImageGridActivity activity){
    this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		List<ImageItem> list = ((MyApplication) activity.getApplication()).selectedImages;
		// Clearing first replaces earlier picks instead of appending duplicates. The new order
		// follows the map's value iteration order.
		list.clear();
		for (ImageItem item : activity.imageAdapter.selectedMap
				.values()) {
			list.add(item);
		}
		activity.finish();
	}

}
