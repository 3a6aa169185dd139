/*
 * Binds each show category to a row with its icon, name and a count of today's posts.
 */
package com.belvenix.shakeshake;

import android.content.Context;
import android.view.View;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.MyShowsData;
import com.belvenix.shakeshakestglt.R;

import java.util.List;

class MyShowListAdapter extends CommonListAdapter<MyShowsData> {

    final MyShowActivity activity;

    MyShowListAdapter(MyShowActivity activity, List list, Context context, int layoutId) {
        super(list, context, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder helper, MyShowsData item) {
        // The count is shown with a leading plus sign, so todayposts 4 shows +4; at zero or below
        // the label is hidden rather than showing +0.
        String today = "+" + item.todayposts;
        helper
                .setImage(R.id.imageViewDemand1, item.icon)
                .setText(R.id.textViewNum1, today)
                .setText(R.id.textViewDemand1, item.name)
                .setVisibility(R.id.textViewNum1, item.todayposts > 0 ? View.VISIBLE : View.GONE);
    }
}
