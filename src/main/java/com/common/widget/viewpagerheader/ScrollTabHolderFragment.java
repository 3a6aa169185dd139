/*
 * Keeps the holder and listener set from outside so subclasses can call them, and leaves loading
 * state, refresh and list-scroll handling to subclasses.
 */
package com.common.widget.viewpagerheader;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;

/**
 * One page under a shared header. It reports its list's scroll to the holder and its loaded data
 * to the listener.
 */
public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder {

    protected ScrollTabHolder scrollTabHolder;
    protected OnDataLoadedListener onDataLoadedListener;

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        this.scrollTabHolder = scrollTabHolder;
    }

    public void setOnDataLoadedListener(OnDataLoadedListener listener) {
        onDataLoadedListener = listener;
    }

    public abstract boolean isLoading();

    /** Loads the page's data again from the start. */
    public abstract void refresh();

    /**
     * Empty by default: a page fragment acts on scroll events only if a subclass overrides this.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
    }
}
