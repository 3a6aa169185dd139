package com.belvenix.act;

import android.view.View;
import android.widget.AdapterView;

import com.belvenix.util.CommonUtils;
import com.belvenix.response.LiveData;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LiveItemClickListener implements AdapterView.OnItemClickListener {

    final LiveListActivity activity;

    LiveItemClickListener(LiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        LiveData data = activity.liveList.get(position);
        if (data.type.equalsIgnoreCase("tv")) {
            CommonUtils.playVideo(activity.context, data.liveurl,
                    data.title, "live", "", "");
        } else {
            CommonUtils.playAudio(activity.context, data.liveurl,
                    data.title, "radio", "", "");
        }
        NBSEventTraceEngine.onItemClickExit();
    }

}
