/*
 * Restarts playback by calling the binder's play with the host activity's current track fields. It
 * then shows the pause and stop buttons and the playing panel, and hides play.
 */
package com.belvenix.shakeshake;

import android.view.View;

import com.belvenix.service.AudioService;

import java.io.IOException;

class AudioRestartClickListener implements View.OnClickListener{
	final AudioServiceConnection parent;
	private final AudioService.AudioBinder binder;
	
	AudioRestartClickListener(AudioServiceConnection connection, AudioService.AudioBinder audioBinder) {
		parent = connection;
		binder = audioBinder;
	}

	@Override
	public void onClick(View v) {
		try {
			// The application context is passed rather than the activity. If play throws, the
			// visibility changes below never run.
			binder.play(parent.activity.getApplicationContext(), parent.activity.audioUrl, parent.activity.tid, parent.activity.fid, parent.activity.playing, parent.activity.title, parent.activity.type );
			// Clears the ready flag that the stop handler set, once the play has begun.
			AudioService.ready = false;
			parent.activity.pauseButton.setVisibility(View.VISIBLE);
			parent.activity.playButton.setVisibility(View.GONE);
			parent.activity.stopButton.setVisibility(View.VISIBLE);
			parent.activity.playingLayout.setVisibility(View.VISIBLE);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
