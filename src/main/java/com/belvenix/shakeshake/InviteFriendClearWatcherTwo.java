/*
 * Toggles clearButtonTwo: it is INVISIBLE, still taking up layout space, while the watched text is
 * empty, and VISIBLE once any character is present. beforeTextChanged and afterTextChanged have
 * empty bodies.
 */
package com.belvenix.shakeshake;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InviteFriendClearWatcherTwo implements TextWatcher {
    final InviteFriendActivity activity;InviteFriendClearWatcherTwo(InviteFriendActivity activity) {this.activity=activity;}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            activity.clearButtonTwo.setVisibility(View.INVISIBLE);
        } else {
            activity.clearButtonTwo.setVisibility(View.VISIBLE);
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
