/*
 * Destroys the service page's WebView and drops the activity's reference to it when run.
 */
package com.belvenix.shakeshake;

/**
 * Frees the service page's WebView once its zoom controls are gone.
 */
class DelayedCloseRunnable implements Runnable {

    final ServiceWebViewActivity activity;

    DelayedCloseRunnable(ServiceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.destroy();
        // Nulling the field keeps later code on the activity from reaching the destroyed view.
        activity.webView = null;
    }
}
