package com.belvenix.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.util.ActivityNavigator;
import com.belvenix.response.MoreDemandTabInfo;
import com.belvenix.shakeshake.DemandListActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class VodCategoryItemClickListener implements AdapterView.OnItemClickListener {

    final VodCategoryActivity activity;

    VodCategoryItemClickListener(VodCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Bundle b = new Bundle();
        b.putString("title", activity.tabList.get(position).title);
        b.putString("tid", activity.tabList.get(position).fid);
        ActivityNavigator.startActivity(activity.context,
                DemandListActivity.class, b);
        NBSEventTraceEngine.onItemClickExit();
    }

}
