/*
 * Forwards every radio selection change in the group to the activity's updateSelection. The
 * checked button id is ignored.
 */
package com.belvenix.shakeshake;

import android.widget.RadioGroup;

class GrouponDetailCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final GrouponDetailActivity activity;
	GrouponDetailCheckedListener(GrouponDetailActivity activity) {this.activity=activity;}
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        activity.updateSelection();
    }
}
