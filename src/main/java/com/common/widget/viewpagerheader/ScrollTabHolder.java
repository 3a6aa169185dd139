/*
 * Two callbacks between a header's owner and its pages: one moves a page's list to a header
 * height, the other reports a list's scroll together with the page index.
 */
package com.common.widget.viewpagerheader;

import android.widget.AbsListView;

/**
 * A page under a shared header: the header follows the scroll of the shown page, and a page
 * being shown aligns its list with what is left of the header.
 */
public interface ScrollTabHolder {

    void adjustScroll(int scrollHeight);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
}
