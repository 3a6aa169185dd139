/*
 * Keeps the share fields given at construction and passes them to ShareUtil.share when run.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.ShareUtil;

/**
 * Shares what the service page asked to share, on the UI thread.
 */
class ShareRunnable implements Runnable {

    final ServiceWebViewActivity activity;
    private final String title;
    private final String summary;
    private final String picurl;
    private final String url;

    ShareRunnable(ServiceWebViewActivity activity, String title, String summary, String picurl, String url) {
        this.activity = activity;
        this.title = title;
        this.summary = summary;
        this.picurl = picurl;
        this.url = url;
    }

    @Override
    public void run() {
        // The argument order is url, picurl, title, summary, which is not the constructor's order.
        ShareUtil.share(activity, url, picurl, title, summary);
    }
}
