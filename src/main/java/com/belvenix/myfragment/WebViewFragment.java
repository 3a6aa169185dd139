/*
 * Hosts one service start page in a WebView and shows a loading dialog while it loads. Only the
 * start page loads in place: mail, map and phone links go to system handlers, and any other
 * address opens in ServiceWebViewActivity. onPause and onResume call the WebView's own pause and
 * resume through reflection, and wasPaused tracks which one ran last. onDestroy hides the WebView
 * and hands destruction to DestroyWebViewTask after the zoom controls timeout. WebPageClient
 * creates the loading dialog only once, and ProgressChromeClient dismisses it.
 */
package com.belvenix.myfragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.shakeshake.ServiceWebViewActivity;
import com.belvenix.shakeshakestglt.R;

public class WebViewFragment extends Fragment implements OnClickListener {

	WebView webView;
	private TextView titleView;
	/**
	 * Created on the first page start and kept afterwards, even after it is dismissed, so the
	 * dialog appears only once.
	 */
	Dialog loadingDialog = null;

	/**
	 * Set only after a successful reflective onPause, so onResume resumes only a WebView that was
	 * actually paused.
	 */
	private boolean wasPaused = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_webviewservice, container, false);

		initViews(view);
		enableHardwareAcceleration();
		return view;
	}

	private void enableHardwareAcceleration() {
		// Android 4.0及以上版本进行硬件加速
		if (getSdkVersion() >= 14) {
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}

	/**
	 * Parses the string SDK field and returns 0 if it is not a number; a 0 skips hardware
	 * acceleration.
	 */
	public int getSdkVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}

	@SuppressLint("NewApi")
	private void initViews(View view) {
		titleView = (TextView) view.findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_servicefragment);

		webView = (WebView) view.findViewById(R.id.webview);
		// JavaScript and DOM storage are on and caching is off, so each load fetches fresh
		// content. Wide viewport with overview mode fits the page to the screen width.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);


		webView.setWebViewClient(new WebPageClient());
		webView.loadUrl("http://portal.example:7337/service.html");

		webView.setWebChromeClient(new ProgressChromeClient(this));
	}
	@Override
	public void onClick(View v) {
	}

	public class WebPageClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			if (loadingDialog == null) {
				loadingDialog = LoadingDialogs.create(getActivity());
				loadingDialog.show();
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the address itself; the mail, map,
			// phone and other-page branches all keep it.
			boolean flag = true;
			// 系统功能部分
			if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}
			// 非首页地址交给新的activity打开
			else if (!"http://portal.example:7337/service.html".equals(url)) {
				Intent intent = new Intent(getActivity(), ServiceWebViewActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "");
				
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			} else {
				// Only the start page reaches the default handling, which lets the WebView load it
				// in place.
				flag = super.shouldOverrideUrlLoading(view, url);
			}
			return flag;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (wasPaused) {
				if (webView != null) {
					// 通过反射调用WebView的onResume
					webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
				}
				// Cleared even when webView is null, so a destroyed view leaves no pending resume.
				wasPaused = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		try {
			if (webView != null) {
				// 通过反射调用WebView的onPause
				webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
				// Skipped if the reflective call throws, so a failed pause is never followed by a
				// resume.
				wasPaused = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (webView != null) {
			// Zoom controls are enabled and the view hidden before the delayed destroy below.
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setVisibility(View.GONE);

			// 等缩放控件消失后再销毁WebView
			long timeout = ViewConfiguration.getZoomControlsTimeout();
			// The Handler posts to the looper of the thread running onDestroy. After the timeout,
			// DestroyWebViewTask destroys the WebView and sets the field to null.
			new Handler().postDelayed(new DestroyWebViewTask(this), timeout);
		}
	}

}
