/*
 * Dialog button handler that calls the host's retry. Unlike its dismiss siblings, it does not
 * dismiss the dialog itself.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener{
	final AgainstSwindleActivity_V1 activity;
	RetryClickListener(AgainstSwindleActivity_V1 host) {
		activity = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.retry();
	}
	
}
