package com.belvenix.shakeshake;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HomePageDismissListener implements View.OnClickListener {
	final HomePageActivity activity;
	HomePageDismissListener(HomePageActivity a) {activity=a;}
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only closes popupDialog, which must already exist when the click arrives.
        activity.popupDialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
