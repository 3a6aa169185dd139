/*
 * Tapping any demand item plays the same fixed live stream through CommonUtils.playVideo,
 * whichever row was chosen.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvenix.util.CommonUtils;

class DemandItemClickListener implements OnItemClickListener {

    final DemandActivity activity;
    DemandItemClickListener(DemandActivity demand)
    {
        this.activity = demand;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        CommonUtils.playVideo(activity, "http://hls.example/live/stream/channel_sd.m3u8");
    }

}
