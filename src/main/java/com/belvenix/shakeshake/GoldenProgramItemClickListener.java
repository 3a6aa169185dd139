/*
 * Opens the tapped row's program content in WebViewActivity. The row position is used directly as
 * an index into the activity's programList, and that entry's link_content becomes the "url" extra.
 * The title extra is a fixed string.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakeshakestglt.R;

class GoldenProgramItemClickListener implements AdapterView.OnItemClickListener {
	final GoldenProgramActivity activity;
	GoldenProgramItemClickListener(GoldenProgramActivity activity) {this.activity=activity;}
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", activity.programList.get(position).link_content);
        intent.putExtra("title", "黄金剧场简介");
        activity.startActivity(intent);
        // This is called right after startActivity so the slide animation applies to this launch
        // and not to a later one.
        activity.overridePendingTransition(R.anim.push_right_in,
                R.anim.push_left_out);
    }
}
