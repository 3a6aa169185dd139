/*
 * Stops playback through the binder and marks the service ready. Play is then the only one of the
 * four controls left visible.
 */
package com.belvenix.shakeshake;

import android.view.View;

import com.belvenix.service.AudioService;

class AudioStopClickListener implements View.OnClickListener{
	final AudioServiceConnection parent;
	private final AudioService.AudioBinder binder;
	
	AudioStopClickListener(AudioServiceConnection connection, AudioService.AudioBinder audioBinder) {
		parent = connection;
		binder = audioBinder;
	}

	@Override
	public void onClick(View v) {
		binder.stop();
		// Playing again from the play button clears this flag once the new play has begun.
		AudioService.ready = true;
		parent.activity.resumeButton.setVisibility(View.GONE);
		parent.activity.pauseButton.setVisibility(View.GONE);
		parent.activity.stopButton.setVisibility(View.GONE);
		parent.activity.playButton.setVisibility(View.VISIBLE);
	}
	
}
