/*
 * Bridges the bound audio service and the player activity. On connection it stores the binder on
 * the activity, registers a completion callback and starts playback of the activity's current
 * track. It then wires the stop, play, resume and pause buttons to listeners that share that
 * binder and reach the activity through this connection's activity field.
 */
package com.belvenix.shakeshake;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belvenix.service.AudioService;

import java.io.IOException;

class AudioServiceConnection implements ServiceConnection{
	final AudioPlayingActivity activity;
	
	AudioServiceConnection(AudioPlayingActivity playingActivity){
		activity = playingActivity;
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) { 
        System.out.println("disconnected");       
    } 
	     
    @Override       
    public void onServiceConnected(ComponentName name, IBinder service) {  
        final AudioService.AudioBinder binder = (AudioService.AudioBinder) service;           
        // The binder is kept on the activity, so code there can reach the service after binding.
        activity.audioBinder = binder;
        binder.setCallback(new AudioPlaybackCompletionListener(this)) ;
        try {
			// Playback starts as soon as binding completes. Exceptions are only logged, and the
			// buttons are still wired below.
			binder.play(activity.getApplicationContext(), activity.audioUrl, activity.tid, activity.fid, activity.playing, activity.title, activity.type );
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        // The buttons get these listeners only once the binder exists, since each listener calls
        // into it.
        activity.stopButton.setOnClickListener(new AudioStopClickListener(this,binder));
        activity.playButton.setOnClickListener(new AudioRestartClickListener(this,binder));
        activity.resumeButton.setOnClickListener(new AudioResumeClickListener(this,binder));
        activity.pauseButton.setOnClickListener(new AudioPauseClickListener(this,binder));
    }  	
}
