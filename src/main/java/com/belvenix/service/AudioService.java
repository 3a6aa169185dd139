/*
 * Bound service that plays one audio stream at a time through a single MediaPlayer, controlled by
 * AudioBinder. play drops the player when the source changes and otherwise resets the existing
 * one, then prepares it asynchronously; AudioPreparedListener then starts playback and moves the
 * service to the foreground. The static currentSource, playing and ready fields are shared by
 * every instance. releasePlayer resets playing and ready but keeps currentSource, so replaying the
 * same source reuses the old player.
 */
package com.belvenix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.belvenix.listener.AudioStateListener;

import java.io.IOException;

public class AudioService extends Service {
    public AudioBinder binder = new AudioBinder();

    public static String currentSource = "";
    public static boolean playing = false;
    public static boolean ready = true;

    private MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        this.stopForeground(true);
        super.onDestroy();
    }

    /**
     * Releases the player if there is one and restores the flags; it runs on destroy, on stop, and
     * whenever play gets a new source.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = false;
        ready = true;
    }

    public class AudioBinder extends Binder {

        AudioStateListener callback;

        public void play(Context context, final String audioSource, final String tid, final String fid, boolean playing, final String title, final String type) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {

            // A different source releases the old player, so the null check below then builds a
            // fresh one.
            if(!currentSource.equals(audioSource) ){
                releasePlayer();
            }

            currentSource = audioSource;

            if(player == null){
                player = new MediaPlayer();
            } else {
                // The same source is played again from the start, by a player that is reset first.
                player.reset();
            }
            // setDataSource is accepted only by a new or reset player, and the branch above
            // ensures one of the two.
            player.setDataSource(audioSource);
            player.prepareAsync();
            player.setOnPreparedListener(new AudioPreparedListener(this,context,audioSource,title,type,fid,tid));
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion reports true to the callback; like the prepared listener, this
                    // needs setCallback to have run first.
                    callback.onStateChanged(true);
                }
            });
        }

        /**
         * Releases the player and removes the foreground notification set up by
         * AudioPreparedListener.
         */
        public void stop() {
            releasePlayer();
            AudioService.this.stopForeground(true);
        }

        public void pause() {
            if(player != null && player.isPlaying()) {
                player.pause();
            }
        }

        /**
         * Calls start on the existing player; with no player it does nothing.
         */
        public void resume() {
            if(player != null) {
                player.start();
            }
        }

        public void setCallback(AudioStateListener callback) {
            this.callback = callback;
        }

        /**
         * Lets AudioPreparedListener reach the service so it can call startForeground.
         */
        AudioService getService() {
            return AudioService.this;
        }

    }
}
