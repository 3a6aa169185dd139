/*
 * Resumes the bound audio service's playback on click and swaps the buttons on the connection's
 * activity from resume to pause, so that only one of the two is visible at a time.
 */
package com.belvenix.shakeshake;

import android.view.View;

import com.belvenix.service.AudioService;

/**
 * Handles the resume button: continues paused playback and swaps resume for pause.
 */
class AudioResumeClickListener implements View.OnClickListener{
	final AudioServiceConnection parent;
	private final AudioService.AudioBinder binder;
	
	AudioResumeClickListener(AudioServiceConnection connection, AudioService.AudioBinder audioBinder) {
		parent = connection;
		binder = audioBinder;
	}

	@Override
	public void onClick(View v) {				
		binder.resume();
		parent.activity.pauseButton.setVisibility(View.VISIBLE);
		parent.activity.resumeButton.setVisibility(View.GONE);	
		// Set to false here; the pause handler sets it to true.
		AudioService.playing = false;
	}
	
}
