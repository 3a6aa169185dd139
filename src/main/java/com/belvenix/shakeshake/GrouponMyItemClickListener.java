package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;


/**
 * Row taps do nothing beyond the trace enter/exit pair.
 */
class GrouponMyItemClickListener implements AdapterView.OnItemClickListener {
	final GrouponMyActivity activity;
	GrouponMyItemClickListener(GrouponMyActivity activity) {this.activity=activity;}
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
