/*
 * Destroys the fragment's WebView and clears the field, so later null checks in that fragment skip
 * the destroyed view.
 */
package com.belvenix.myfragment;

class DestroyWebViewTask implements Runnable {
	
	final WebViewFragment fragment;

	DestroyWebViewTask(WebViewFragment webViewFragment) {
		fragment = webViewFragment;
	}
	 
	 
	@Override
	public void run() {
		fragment.webView.destroy();
		fragment.webView = null;
	}
}
