/*
 * Runs a user search when the search field reports the keyboard's search action or an Enter key. A
 * blank keyword instead gets a toast and a shake of the search area.
 */
package com.belvenix.shakeshake;

import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.CommonUtils;

class AddFriendsEditorListener implements TextView.OnEditorActionListener{
	final AddFriends addFriends;
	AddFriendsEditorListener(AddFriends friends) {
		addFriends = friends;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
		// IME actions can arrive with a null KeyEvent, hence the null check before reading the key
		// code.
		if(actionId == EditorInfo.IME_ACTION_SEARCH || (e != null && e.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			addFriends.searchKeyword = addFriends.searchEditText.getText().toString().trim();
			if(("".equals(addFriends.searchKeyword)) || (addFriends.searchKeyword == null)){
				CommonUtils.showToast(addFriends, R.string.enterusernamemobil);
				Animation shake = AnimationUtils.loadAnimation(addFriends, R.anim.shake);
				addFriends.searchLayout.startAnimation(shake);
		        // Returning true consumes the action even when the keyword is rejected.
		        return true;
			}
			addFriends.new SearchUserTask().execute();
			return true;
        }
		// Any other action returns false and is left to default handling.
		return false;
	}
	
}
