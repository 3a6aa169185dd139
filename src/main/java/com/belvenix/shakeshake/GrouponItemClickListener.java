/*
 * Opens GrouponDetailActivity for the tapped deal and then plays a slide transition. It passes the
 * activity's current grouponType as "type" and the row's group_id as "groupid". The row position
 * is used directly as an index into grouponList.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakeshakestglt.R;

class GrouponItemClickListener implements AdapterView.OnItemClickListener {
	final GrouponActivity activity;
	GrouponItemClickListener(GrouponActivity activity) {this.activity=activity;}
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, GrouponDetailActivity.class);
        intent.putExtra("type", activity.grouponType);
        intent.putExtra("groupid", activity.grouponList.get(position).group_id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in,
                R.anim.push_left_out);
    }
}
