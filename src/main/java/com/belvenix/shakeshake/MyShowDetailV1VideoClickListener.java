/*
 * Click handler that plays a video. The clicked view's tag must be the video address as a String;
 * it is logged, parsed into the intent's data URI and opened in T5PlayingActivity with VIDEO_TYPE
 * 3.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.belvenix.act.T5PlayingActivity;

class MyShowDetailV1VideoClickListener implements OnClickListener {

    final MyShowDetailActivity_V1 activity;

    MyShowDetailV1VideoClickListener(MyShowDetailActivity_V1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.i("MyShowDetailActivity_V1", "视频地址 = " + v.getTag());
        Intent intent = new Intent(activity, T5PlayingActivity.class);
        intent.putExtra("VIDEO_TYPE", 3);
        intent.setData(Uri.parse((String) v.getTag()));
        activity.startActivity(intent);
    }

}
