/*
 * Dialog button handler that first closes the dialog and then calls the host activity's reset.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class DismissAndResetListener implements DialogInterface.OnClickListener {
	final AgainstSwindleActivity_V1 activity;
	DismissAndResetListener(AgainstSwindleActivity_V1 host) {
		activity = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.reset();
	}
	
}
