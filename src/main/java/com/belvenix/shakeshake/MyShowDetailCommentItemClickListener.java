/*
 * Comment row click handler that shows user details anchored at the row's name TextView. It reads
 * the user id from that view's tag, which must be a String or null for the cast to succeed.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.belvenix.shakeshakestglt.R;

class MyShowDetailCommentItemClickListener implements
        OnItemClickListener {

    final MyShowDetailActivity activity;

    MyShowDetailCommentItemClickListener(MyShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        TextView textViewName = (TextView) view.findViewById(R.id.textViewName);
        activity.showDetail(textViewName, (String) textViewName.getTag());
    }

}
