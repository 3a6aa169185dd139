/*
 * Avatar click handler for one comment row. It shows that comment author's details anchored at the
 * row's head image, and skips comments whose uid is null.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.view.View.OnClickListener;

import com.belvenix.base.ViewHolder;
import com.belvenix.response.MyShowCommentListData;
import com.belvenix.shakeshakestglt.R;

class MyShowDetailV1CommentUserClickListener implements OnClickListener {

    final MyShowDetailV1CommentAdapter adapter;
    private final MyShowCommentListData data;
    /**
     * The holder is kept so the anchor view is looked up at click time from the row this listener
     * was bound to.
     */
    private final ViewHolder viewHolder;

    MyShowDetailV1CommentUserClickListener(
            MyShowDetailV1CommentAdapter adapter,
            MyShowCommentListData data,
            ViewHolder viewHolder) {
        this.adapter = adapter;
        this.data = data;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (data.uid != null) {
            adapter.activity.showDetail(
                    viewHolder.getView(R.id.imageViewUserHead),
                    data.uid
            );
        }
    }

}
