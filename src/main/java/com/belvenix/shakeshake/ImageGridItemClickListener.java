/*
 * Item click handler that only asks the image adapter to redraw through notifyDataSetChanged. The
 * tapped position and view are not read.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;


class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
    final ImageGridActivity activity;
    ImageGridItemClickListener(ImageGridActivity activity){
    this.activity = activity;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.imageAdapter.notifyDataSetChanged();
	}

}
