/*
 * Ties clearButtonThree's visibility to whether the watched text is empty. Zero characters hide it
 * with INVISIBLE, which keeps its space, and one or more show it. The before and after callbacks
 * have empty bodies.
 */
package com.belvenix.shakeshake;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InviteFriendClearWatcherThree implements TextWatcher {
    final InviteFriendActivity activity;
    InviteFriendClearWatcherThree(InviteFriendActivity activity){this.activity=activity;}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            activity.clearButtonThree.setVisibility(View.INVISIBLE);
        } else {
            activity.clearButtonThree.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
