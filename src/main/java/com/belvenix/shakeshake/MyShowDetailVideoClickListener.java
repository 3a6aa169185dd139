/*
 * Click handler that logs the clicked view's String tag as a video address and opens it in
 * T5PlayingActivity as the intent's data URI, without the VIDEO_TYPE extra that the V1 handler
 * adds.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.belvenix.act.T5PlayingActivity;

class MyShowDetailVideoClickListener implements OnClickListener {

    final MyShowDetailActivity activity;

    MyShowDetailVideoClickListener(MyShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.i("MyShowDetailActivity", "视频地址 = " + v.getTag());
        Intent intent = new Intent(activity, T5PlayingActivity.class);
        intent.setData(Uri.parse((String) v.getTag()));
        activity.startActivity(intent);
    }


}
