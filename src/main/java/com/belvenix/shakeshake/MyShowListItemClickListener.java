/*
 * Item click handler that opens MyShowListActivity for the tapped category, passing its name as
 * title, its fid as id and list type 0.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvenix.shakeshakestglt.R;

class MyShowListItemClickListener implements OnItemClickListener {

    final MyShowActivity activity;

    MyShowListItemClickListener(MyShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, MyShowListActivity.class);
        // The adapter position indexes showList directly, so the list view must have no header
        // rows ahead of it.
        intent.putExtra("title", activity.showList.get(position).name);
        intent.putExtra("id", activity.showList.get(position).fid);
        intent.putExtra("listtype", 0);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

}
