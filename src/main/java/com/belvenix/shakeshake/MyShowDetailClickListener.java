/*
 * Click handler that shows the author's details anchored at the author head view, and does nothing
 * while the activity's authorUid is still null.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.view.View.OnClickListener;


class MyShowDetailClickListener implements OnClickListener {

    final MyShowDetailActivity activity;

    MyShowDetailClickListener(MyShowDetailActivity activity) {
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
