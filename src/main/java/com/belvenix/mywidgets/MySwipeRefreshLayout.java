/*
 * On ACTION_DOWN the layout records the touch point. On each ACTION_MOVE it compares the
 * horizontal and the vertical distance from that point. A clearly sideways move is refused, so the
 * child keeps the gesture; anything else goes to SwipeRefreshLayout's own intercept logic.
 */
package com.belvenix.mywidgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pull to refresh that leaves sideways drags to the pagers inside it.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * The platform's distance a finger may move before it counts as a drag, scaled for the screen
     * density.
     */
    private final int touchSlop;
    private float downX;
    private float downY;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            // Example: down at (100, 100), move to (130, 110), slop 16: dx 30 beats both 16 and dy
            // 10, so the pager inside keeps the drag.
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                return false;
            }
        }
        // Vertical or tiny moves go to the parent, which decides whether a pull starts.
        return super.onInterceptTouchEvent(ev);
    }

    /** Ends the refresh that a pull started. */
    public void stopRefresh() {
        setRefreshing(false);
    }
}
