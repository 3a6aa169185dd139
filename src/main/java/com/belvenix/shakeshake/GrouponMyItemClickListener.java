package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Row taps do nothing beyond the trace enter/exit pair.
 */
class GrouponMyItemClickListener implements AdapterView.OnItemClickListener {
	final GrouponMyActivity activity;
	GrouponMyItemClickListener(GrouponMyActivity activity) {this.activity=activity;}
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NBSEventTraceEngine.onItemClickExit();
    }
}
