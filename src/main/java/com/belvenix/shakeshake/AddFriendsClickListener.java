/*
 * Turns a click on a row view into an AddFriendTask for the Integer position stored in that view's
 * tag.
 */
package com.belvenix.shakeshake;

import android.view.View;


class AddFriendsClickListener implements View.OnClickListener{
	final AddFriends addFriends;
	AddFriendsClickListener(AddFriends friends) {
		addFriends = friends;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		addFriends.new AddFriendTask().execute(position);
	}
	
}
