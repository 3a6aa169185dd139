/*
 * A single hook with no arguments and no result, so it only tells that the job finished.
 */
package com.belvenix.callback;

/**
 * Told when a background job is done, on the UI thread.
 */
public interface Callback {
    void onComplete();
}
