/*
 * Declares a broadcast receiver whose onReceive does nothing with the intents it receives.
 */
package com.belvenix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyLocalMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
