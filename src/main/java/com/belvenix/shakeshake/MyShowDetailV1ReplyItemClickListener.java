/*
 * Item click handler that prepares a reply to a comment in MyShowDetailActivity_V1. For a
 * signed-in user with list type 1, it puts a reply hint in the comment box, focuses it, shows the
 * keyboard and records the comment's pid as replyPid. Admin comments and other list types are
 * ignored.
 */
package com.belvenix.shakeshake;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvenix.util.UserUtils;

class MyShowDetailV1ReplyItemClickListener implements OnItemClickListener {

    final MyShowDetailActivity_V1 activity;

    MyShowDetailV1ReplyItemClickListener(MyShowDetailActivity_V1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (activity.listType == 1) {
            if (UserUtils.isLogin(activity.getApplicationContext())) {
                // Rows are read from commentList at position - 1, so adapter position 1 maps to
                // element 0.
                if (activity.commentList.get(position - 1).isAdmin > 0) {
                    return;
                } else {
                    if (UserUtils.isLogin(activity.getApplicationContext())) {
                        activity.editTextComment.setFocusable(true);
                        activity.editTextComment.setFocusableInTouchMode(true);
                        String nickname = activity.commentList.get(position - 1).nickname;
                        // The hint uses the nickname unless it is null or empty, then falls back
                        // to username; an empty nickname with username u1 gives a hint naming u1.
                        String username = TextUtils.isEmpty(nickname) ? activity.commentList.get(position - 1).username : nickname;
                        activity.editTextComment.setHint("回复" + username + "：");
                        activity.editTextComment.requestFocus();

                        InputMethodManager imm = (InputMethodManager)
                                activity.editTextComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(activity.editTextComment, 0);
                        activity.replyPid = activity.commentList.get(position - 1).pid;

                    }
                }
            }
        }
    }

}
