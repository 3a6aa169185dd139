/*
 * Passes each download that the service page's web view starts to whichever installed app views
 * that address, rather than saving the file itself.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a file that the service page links to over to the system to download.
 */
class WebDownloadListener implements DownloadListener {

    final ServiceWebViewActivity activity;

    WebDownloadListener(ServiceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the address is passed on and the other arguments are dropped; startActivity throws
        // if no installed app handles the address.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
