/*
 * On collapse, sets the group's entry in the activity's expandedState array to 0.
 */
package com.belvenix.shakeshake;

import android.widget.ExpandableListView;

/**
 * Marks the closed station, so that its row shows the right arrow again.
 */
class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final SelectChannelAfterRegActivity activity;

    GroupCollapseListener(SelectChannelAfterRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // groupPosition indexes expandedState directly, so the array needs one slot per group.
        activity.expandedState[groupPosition] = 0;
    }
}
