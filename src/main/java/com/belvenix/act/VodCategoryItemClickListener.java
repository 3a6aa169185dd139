package com.belvenix.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.util.ActivityNavigator;
import com.belvenix.response.MoreDemandTabInfo;
import com.belvenix.shakeshake.DemandListActivity;

class VodCategoryItemClickListener implements AdapterView.OnItemClickListener {

    final VodCategoryActivity activity;

    VodCategoryItemClickListener(VodCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Bundle b = new Bundle();
        b.putString("title", activity.tabList.get(position).title);
        b.putString("tid", activity.tabList.get(position).fid);
        ActivityNavigator.startActivity(activity.context,
                DemandListActivity.class, b);
    }

}
