package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Sends a friend request for the list row whose position is stored in the button's tag.
 */
class AddFriendsClickListener implements View.OnClickListener{
	final AddFriends addFriends;
	AddFriendsClickListener(AddFriends friends) {
		addFriends = friends;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The tag must be an Integer; a null tag throws on unboxing.
		int position = (Integer) v.getTag();
		AddFriends.AddFriendTask task = addFriends.new AddFriendTask();
		Object[] params = {position};
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
}
