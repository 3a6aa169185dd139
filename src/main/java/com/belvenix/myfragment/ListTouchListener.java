/*
 * On any touch of the list, reopens the owner's popup menu at its stored anchor view and position,
 * if a menu exists.
 */
package com.belvenix.myfragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ListTouchListener implements OnTouchListener {
	
	final NewsListFragment owner;
	
	ListTouchListener(NewsListFragment fragment) {
		this.owner = fragment;
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (owner.popupMenu != null) {
			owner.popupMenu.show(owner.anchorView, 0, 0,0, owner.position);
		}

		// Returning false leaves the event unconsumed, so normal list touch handling still runs.
		return false;
	}
}
