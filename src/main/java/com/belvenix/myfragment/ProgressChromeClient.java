/*
 * Closes the owning web fragment's loading dialog once page progress passes 70, before the page
 * has fully loaded.
 */
package com.belvenix.myfragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

	final WebViewFragment fragment;


	ProgressChromeClient(WebViewFragment webViewFragment) {
		fragment = webViewFragment;
	}



	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		// Progress of 71 or more counts as loaded. The dialog field stays set, so onPageStarted
		// never creates another.
		if (newProgress > 70) {
			if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.dismiss();
			}
		}

		super.onProgressChanged(view, newProgress);
	}
}
