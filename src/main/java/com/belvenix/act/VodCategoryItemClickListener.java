/*
 * Opens the demand list for a tapped category, passing the category's title and id to
 * DemandListActivity in a Bundle.
 */
package com.belvenix.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.util.ActivityNavigator;
import com.belvenix.shakeshake.DemandListActivity;

class VodCategoryItemClickListener implements AdapterView.OnItemClickListener {

    final VodCategoryActivity activity;

    VodCategoryItemClickListener(VodCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Bundle extras = new Bundle();
        // position indexes tabList directly, so the list view must show that list in the same
        // order.
        extras.putString("title", activity.tabList.get(position).title);
        // The category's fid is stored under the key "tid".
        extras.putString("tid", activity.tabList.get(position).fid);
        ActivityNavigator.startActivity(activity.context,
                DemandListActivity.class, extras);
    }

}
