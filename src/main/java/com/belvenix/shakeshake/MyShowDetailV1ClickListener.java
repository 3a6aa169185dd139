/*
 * Click handler that shows author details on MyShowDetailActivity_V1, anchored at the author head
 * view, and does nothing while authorUid is null.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.view.View.OnClickListener;


class MyShowDetailV1ClickListener implements OnClickListener {

    final MyShowDetailActivity_V1 activity;

    MyShowDetailV1ClickListener(MyShowDetailActivity_V1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.authorUid != null) {
            activity.showDetail(
                    activity.authorHeadView,
                    activity.authorUid
            );
        }
    }

}
