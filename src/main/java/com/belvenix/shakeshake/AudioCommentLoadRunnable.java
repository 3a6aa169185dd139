/*
 * Starts the player activity's LoadCommentsTask each time it runs, so comment loading can be
 * posted or scheduled.
 */
package com.belvenix.shakeshake;



class AudioCommentLoadRunnable implements Runnable{
	final AudioPlayingActivity activity;
	AudioCommentLoadRunnable(AudioPlayingActivity playingActivity) {
		activity = playingActivity;
	}

	@Override
	public void run() {
		activity.new LoadCommentsTask().execute();
	}
	
}
