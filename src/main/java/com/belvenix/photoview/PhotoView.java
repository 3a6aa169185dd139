/*
 * onTouchEvent consumes every event and, on ACTION_UP, passes the view-relative point to the
 * listener.
 */
package com.belvenix.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.belvenix.photoview.listener.OnViewTapListener;

/**
 * A picture that tells its listener of each tap. A drag is taken by the pager around it, so it
 * never ends here as a tap.
 */
public class PhotoView extends ImageView {

    /**
     * Null until set; taps are then still consumed but reported to no one.
     */
    private OnViewTapListener onViewTapListener;

    public PhotoView(Context context) {
        super(context);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onViewTapListener != null) {
            onViewTapListener.onTap(this, event.getX(), event.getY());
        }
        // Claiming the down event keeps the rest of the gesture coming here.
        return true;
    }
}
