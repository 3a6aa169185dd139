/*
 * Pauses playback through the service binder and swaps the host's pause button for the resume
 * button.
 */
package com.belvenix.shakeshake;

import android.view.View;

import com.belvenix.service.AudioService;

class AudioPauseClickListener implements View.OnClickListener{
	final AudioServiceConnection parent;
	/**
	 * Binder handed over by AudioServiceConnection once the service is bound, shared with the
	 * other control listeners.
	 */
	private final AudioService.AudioBinder binder;

	AudioPauseClickListener(AudioServiceConnection connection, AudioService.AudioBinder audioBinder) {
		parent = connection;
		binder = audioBinder;
	}

	@Override
	public void onClick(View v) {				
		binder.pause();
		parent.activity.resumeButton.setVisibility(View.VISIBLE);
		parent.activity.pauseButton.setVisibility(View.GONE);
		AudioService.playing = true;				
	}
	
}
