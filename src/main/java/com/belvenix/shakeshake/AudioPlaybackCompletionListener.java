package com.belvenix.shakeshake;

import android.view.View;

import com.belvenix.listener.AudioStateListener;
import com.belvenix.service.AudioService;

/**
 * Resets the player screen to its stopped layout when the service reports that playback has
 * finished.
 */
class AudioPlaybackCompletionListener implements AudioStateListener{
	final AudioServiceConnection parent;
	AudioPlaybackCompletionListener(AudioServiceConnection connection) {
		parent = connection;
	}

	@Override
	public void onStateChanged(boolean completed) {
		if(completed){
			// Marks the service ready for a fresh start from the play button, as stop does.
			AudioService.ready = true;
        	parent.activity.playingLayout.setVisibility(View.GONE);
    		parent.activity.stopButton.setVisibility(View.GONE);
    		parent.activity.playButton.setVisibility(View.VISIBLE);
			parent.activity.onPlayComplete();
		}
	}
	
}
