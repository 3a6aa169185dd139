/*
 * Binds each comment in MyShowDetailActivity_V1's list to a row: name, time, message, avatar, an
 * optional reply target and an admin badge. Taps on the avatar go to a
 * MyShowDetailV1CommentUserClickListener, which uses this adapter's activity field to show that
 * user's details.
 */
package com.belvenix.shakeshake;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.MyShowCommentListData;
import com.belvenix.shakeshakestglt.R;

import java.util.List;

@SuppressWarnings("rawtypes")
class MyShowDetailV1CommentAdapter extends CommonListAdapter<MyShowCommentListData> {

    final MyShowDetailActivity_V1 activity;

    MyShowDetailV1CommentAdapter(MyShowDetailActivity_V1 activity, List list, Context context, int layoutId) {
        super(list, context, layoutId);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void convert(
            ViewHolder viewHolder,
            final MyShowCommentListData data) {

        // The nickname is shown when present; username is used only when nickname is null, so an
        // empty nickname is shown as empty.
        viewHolder
                .setText(R.id.textViewName, data.nickname == null ? data.username : data.nickname)
                .setText(R.id.textViewTime, data.dateline)
                .setText(R.id.textViewContent, data.message)
                .setOnClickListener(R.id.imageViewUserHead,
                        new MyShowDetailV1CommentUserClickListener(this, data, viewHolder))
        ;

        // A null or empty headerimg uses the bundled default head drawable; otherwise the string
        // is passed to setImage.
        if (TextUtils.isEmpty(data.headerimg)) {
            viewHolder.setImage(
                    R.id.imageViewUserHead,
                    R.drawable.user_default_head
            );
        } else {
            viewHolder.setImage(
                    R.id.imageViewUserHead,
                    data.headerimg
            );
        }

        // A null or empty replyTo hides both the reply label and the reply name; otherwise both
        // are shown, with replyTo as the name.
        if (TextUtils.isEmpty(data.replyTo)) {
            viewHolder
                    .setVisibility(R.id.textViewReply, View.GONE)
                    .setVisibility(R.id.textViewReplyName, View.GONE);
        } else {
            viewHolder
            	.setVisibility(R.id.textViewReply, View.VISIBLE)
            	.setVisibility(R.id.textViewReplyName, View.VISIBLE)
            	.setText(R.id.textViewReplyName, data.replyTo);
        }
        //admin 小图标
        viewHolder.setVisibility(R.id.iv_admin, data.isAdmin == 0 ? View.GONE : View.VISIBLE);
    }
}
