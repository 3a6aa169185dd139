/*
 * Implements AdapterView.OnItemClickListener with an empty callback body. It keeps a reference to
 * the owning GrouponMyActivity, which is passed in at construction.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;


/**
 * Row taps do nothing.
 */
class GrouponMyItemClickListener implements AdapterView.OnItemClickListener {
	final GrouponMyActivity activity;
	GrouponMyItemClickListener(GrouponMyActivity activity) {this.activity=activity;}
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
