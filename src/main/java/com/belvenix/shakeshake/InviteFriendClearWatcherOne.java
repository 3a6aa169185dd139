/*
 * Shows clearButtonOne only while the watched text has content. Empty text makes the button
 * INVISIBLE, which keeps its layout space, and any character makes it VISIBLE. Only onTextChanged
 * acts; the other two callbacks are empty.
 */
package com.belvenix.shakeshake;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InviteFriendClearWatcherOne implements TextWatcher {
    final InviteFriendActivity activity;
    InviteFriendClearWatcherOne(InviteFriendActivity activity) {this.activity=activity;}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            activity.clearButtonOne.setVisibility(View.INVISIBLE);
        } else {
            activity.clearButtonOne.setVisibility(View.VISIBLE);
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
