/*
 * Starts playback when a row of the live list is tapped, using the video player for TV entries and
 * the audio player for everything else.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.AdapterView;

import com.belvenix.util.CommonUtils;
import com.belvenix.response.LiveData;

class LiveItemClickListener implements AdapterView.OnItemClickListener {

    final LiveListActivity activity;

    LiveItemClickListener(LiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The row position indexes the activity's liveList directly, so the list view must show
        // that list in the same order.
        LiveData data = activity.liveList.get(position);
        // Matching ignores case, so "TV" also plays as video; any other type, such as "radio",
        // takes the audio branch, and a null type throws here.
        if (data.type.equalsIgnoreCase("tv")) {
            CommonUtils.playVideo(activity.context, data.liveurl,
                    data.title, "live", "", "");
        } else {
            CommonUtils.playAudio(activity.context, data.liveurl,
                    data.title, "radio", "", "");
        }
    }

}
