/*
 * One Runnable that posts itself again advances the page. The started flag records whether that
 * chain should resume after a touch.
 */
package com.common.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that, while started, shows the next page every interval, from the last back to the
 * first. A finger on it holds it still.
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private boolean started;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 0) {
                // Wraps by modulo: with 3 pages, page 2 goes to page 0.
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            // Posts itself again even with no pages, so the chain keeps running until it is
            // removed.
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        started = true;
        // Removing first keeps a second start from running two chains at once.
        removeCallbacks(next);
        postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        started = false;
        removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A finger down drops the pending step. Lifting the finger posts a fresh full
            // interval, but only when started, so a stopped pager stays still.
            removeCallbacks(next);
        } else if (started && (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            postDelayed(next, interval);
        }
        return super.dispatchTouchEvent(ev);
    }
}
