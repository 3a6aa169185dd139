/*
 * Template for swipe-back screens: onCreate sets the layout from getLayoutId, then calls
 * initViews, initData and startPlayback in that order, so each step can use what the earlier ones
 * set up. Only the layout and the views must be supplied; the other two steps do nothing unless
 * overridden.
 */
package com.belvenix.base;

import android.os.Bundle;

import com.belvenix.shakeshake.BaseSwipeBackActivity;

/**
 * A screen built in steps: its layout, its views, its data, then its playback.
 */
public abstract class BaseActivity extends BaseSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is asked for first, so a screen may set window features there.
        int layoutId = getLayoutId();
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        initViews();
        initData();
        startPlayback();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void initData() {
    }

    protected void startPlayback() {
    }
}
