/*
 * x and y are the view-relative point of the up event, as PhotoView passes them.
 */
package com.belvenix.photoview.listener;

import android.view.View;

/**
 * Told of a tap on a photo view, at the point tapped.
 */
public interface OnViewTapListener {
    void onTap(View view, float x, float y);
}
