package com.belvenix.listener;

/**
 * Told by the audio service how playback goes.
 */
public interface AudioStateListener {

    /** completed is true once the audio has played to its end. */
    void onStateChanged(boolean completed);

    /** Playback has started (true) or stopped (false). */
    default void setPlaying(boolean playing) {
    }
}
