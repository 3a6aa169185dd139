/*
 * Starts playlist playback at the tapped demand item. CommonUtils.playVideoList receives the rest
 * of the list, the category id, the item's subject and the category name.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvenix.util.CommonUtils;
import com.belvenix.response.DemandListData;

import java.util.ArrayList;

class DemandListItemClickListener implements OnItemClickListener {
    final DemandListActivity activity;
    DemandListItemClickListener(DemandListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Copies the tail into a separate list, since subList is only a view of demandList; with
        // 10 items, position 3 copies items 3 to 9.
        ArrayList<DemandListData> temp = new ArrayList<DemandListData>();
        temp.addAll(activity.demandList.subList(position,
                activity.demandList.size()));
        CommonUtils.playVideoList(activity, temp, activity.categoryId,
                activity.demandList.get(position).subject, activity.categoryName);
    }

}
