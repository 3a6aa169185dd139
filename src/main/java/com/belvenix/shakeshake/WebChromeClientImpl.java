/*
 * WebChromeClient for ServiceWebViewActivity. It writes into the activity's fields: the dialog,
 * both upload callbacks and isFullScreen. The activity must finish an upload by handling the
 * result for request 0x1 and calling whichever callback is stored. Full-screen video is shown by
 * adding the page's view to the window decor and turning the screen sideways.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The service page's chrome: closes the loading dialog once the page has mostly loaded, picks the
 * files a page uploads (request 0x1), and shows a page's video full screen and sideways.
 */
class WebChromeClientImpl extends WebChromeClient {

    final ServiceWebViewActivity activity;
    /**
     * Kept so onHideCustomView removes the same view it added.
     */
    private View customView;

    WebChromeClientImpl(ServiceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Closes the dialog once progress passes 70, not 100; later calls find it closed and do
        // nothing.
        if (newProgress > 70 && activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        super.onProgressChanged(view, newProgress);
    }

    // For Android 4.1
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The older callback takes one Uri; it is stored for the activity to answer.
        activity.uploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), 0x1);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        activity.uploadMessageAboveL = filePathCallback;
        // The WebView builds the picker intent from the page's accept types.
        activity.startActivityForResult(params.createIntent(), 0x1);
        // True means the app takes charge of calling filePathCallback.
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        activity.isFullScreen = true;
        customView = view;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        activity.isFullScreen = false;
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        // Always goes back to portrait, whatever orientation was set before.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
