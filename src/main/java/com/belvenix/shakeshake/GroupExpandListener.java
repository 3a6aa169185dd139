/*
 * On expand, sets the group's entry in expandedState to 1, the counterpart of the 0 set on
 * collapse.
 */
package com.belvenix.shakeshake;

import android.widget.ExpandableListView;

/**
 * Marks the opened station, so that its row shows the down arrow.
 */
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final SelectChannelAfterRegActivity activity;

    GroupExpandListener(SelectChannelAfterRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The array needs a slot for every group, or this throws an ArrayIndexOutOfBoundsException
        // on expansion.
        activity.expandedState[groupPosition] = 1;
    }
}
