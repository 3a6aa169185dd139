/*
 * Shows a web page from the intent in a WebView, with a title bar, an optional share button, page
 * file uploads and a native live-stream player. initView reads the extras, configures the WebView
 * and loads the URL, and it runs again from onNewIntent. LoadingWebViewClient records the page
 * being loaded in pageUrl and shows a loading dialog until it finishes. It also sends live-stream
 * links to the T5PlayerView instead of the WebView. The activity itself is exposed to page scripts
 * as "jsObj", and its user-data getters answer only when UrlUtil.isServerPage accepts pageUrl.
 */
package com.belvenix.shakeshake;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.t5player.T5PlayerView;
import com.belvenix.myfragment.FrameActivity;
import com.belvenix.mywidgets.LoadingDialogUtil;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.CommonUtil;
import com.belvenix.util.ShareUtil;
import com.belvenix.util.UrlUtil;
import com.belvenix.util.UserInfoUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class WebViewActivity extends BaseSwipeBackActivity implements
		View.OnClickListener {
	WebView webView;
	Button leftButton;
	Button rightButton;
	TextView titleView;
	View titleBar;

	/**
	 * newsTitle starts as "" but initView overwrites it with the extra, which may be null.
	 */
	private String url, title, newsTitle = "";
	private String imageUrl;
	private String shareUrl;
	/**
	 * Set only after onPause has paused the WebView, so onResume resumes it only after a pause.
	 */
	private boolean webViewPaused = false;
	Dialog loadingDialog = null;
	// The page in view; only a page on the app's server is given the user's data.
	private volatile String pageUrl;

	// android 5.0 new file upload
	ValueCallback<Uri[]> uploadMessageArray;
	// file upload before android 5.0
	protected ValueCallback<Uri> uploadMessage;

	private RelativeLayout titleLayout;
	private T5PlayerView playerView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web_view);

		setupWindow();

		initView(getIntent());

	}

	private void setupWindow() {
		// hw accel for webview
		if (getPhoneSDKInt() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}

	/**
	 * Parses the string form Build.VERSION.SDK. An unparsable value returns 0, and setupWindow
	 * then skips the hardware-acceleration flag.
	 */
	public int getPhoneSDKInt() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}

	@SuppressLint("NewApi")
	public void initView(Intent intent) {
		getUserInfo();

		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		imageUrl = intent.getStringExtra("image");
		newsTitle = intent.getStringExtra("news_title");
		shareUrl = intent.getStringExtra("share_url");
		// Defaults when an extra is absent: no share button, swipe-back on, and no landscape mode.
		boolean isShare = intent.getBooleanExtra("isshare", false);
		boolean isSwipeback = intent.getBooleanExtra("swipback", true);
		boolean isLandScape = intent.getBooleanExtra("isLandScape", false);

		UserInfoUtil.saveUrl(this, url);

		if (isLandScape) {
			// titleLayout is assigned only here, because enterLandscape is its only user.
			titleLayout = (RelativeLayout) this.findViewById(R.id.rl_title);
			enterLandscape();
		}

		setSwipeBackEnable(isSwipeback);

		playerView = (T5PlayerView) this.findViewById(R.id.t5player);

		titleBar = this.findViewById(R.id.rl_title);

		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);

		rightButton = (Button) findViewById(R.id.buttonright);
		if (isShare) {
			rightButton.setVisibility(View.VISIBLE);
		}
		// The listener is set even when the button stays hidden; only visibility depends on
		// isShare.
		rightButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		// String concatenation turns a missing title into the text "null" instead of throwing.
		titleView.setText(title + "");
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Online, every load goes to the network. Offline, only cached copies load, so a page
		// never cached before cannot be shown.
		if (CommonUtil.isNetworkAvailable(this)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		}

		webView.setWebChromeClient(new WebChromeClient() {

			// For Android 4.1
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {

				// Keeps the callback for onActivityResult, which delivers the picked Uri under
				// request code 1.
				uploadMessage = uploadMsg;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType(acceptType);

				WebViewActivity.this.startActivityForResult(
						Intent.createChooser(intent, "File Browser"), 1);

			}

			// For Android 3.0+
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				uploadMessage = uploadMsg;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

				intent.addCategory(Intent.CATEGORY_OPENABLE);
				// This variant ignores acceptType and lets any file type be picked.
				intent.setType("*/*");

				WebViewActivity.this.startActivityForResult(
						Intent.createChooser(intent, "File Browser"), 1);

			}

			// For Android 5.0+
			public boolean onShowFileChooser(
					WebView webView, ValueCallback<Uri[]> filePathCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {

				// A chooser still pending gets null first, so the page is not left waiting on a
				// callback that is about to be replaced.
				if (uploadMessageArray != null) {
					uploadMessageArray.onReceiveValue(null);
				}

				uploadMessageArray = filePathCallback;

				Intent intent = fileChooserParams.createIntent();

				try {
					startActivityForResult(intent, 1);
				} catch (ActivityNotFoundException e) {
					// With no app to handle the chooser, the callback is dropped and false tells
					// the WebView the request was not handled.
					uploadMessageArray = null;

					return false;
				}

				return true;
			}
		});

		webView.setWebViewClient(new LoadingWebViewClient());

		// Only the methods marked @JavascriptInterface are callable from the page through this
		// object.
		webView.addJavascriptInterface(this, "jsObj");

		webView.loadUrl(url);

		webView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning false lets the WebView's default long-press handling proceed.
				return false;
			}
		});
	}

	private void enterLandscape() {
		titleLayout.setVisibility(View.GONE);
		// Hides the title bar and locks landscape; the window then goes fullscreen and may draw
		// past the screen decor.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Both chooser paths use code 1; a stored array callback means the onShowFileChooser path
		// started the request.
		if (requestCode == 1) {
			if (uploadMessageArray != null) {
				handleFileChooserResult(requestCode, resultCode, intent);
			} else {
				if (uploadMessage == null)
					return;
				// A cancelled pick or a missing intent delivers null, which ends the page's
				// pending upload.
				Uri result = intent == null || resultCode != RESULT_OK ? null : intent
						.getData();
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}

		} else if (requestCode == 2) {
			// Code 2 turns the picked Uri into a file path, trying getDocumentPath first and
			// getRealPathFromUri second, and passes it to the page's wave function.
			if (resultCode == RESULT_OK) {
				if (intent != null) {
					Uri uri = intent.getData();
					String path = CommonUtil.getDocumentPath(this, uri);
					if (path == null) {
						path = CommonUtil.getRealPathFromUri(this, uri);
					}
					// The path is placed between single quotes inside the script text.
					webView.loadUrl("javascript:wave('" + path + "')");// 加载javascript方法
				}
			}
		}
	}

	private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode != 1 || uploadMessageArray == null)
			return;

		// Stays null on cancel or when no data comes back, which tells the page nothing was
		// chosen.
		Uri[] results = null;

		// Check that the response is a good one
		if (resultCode == RESULT_OK) {
			if (intent != null) {
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				// The single data Uri replaces any ClipData list. With three ClipData items and no
				// data string, all three are sent; if both are present, only the data Uri is sent.
				if (dataString != null)
					results = new Uri[] { Uri.parse(dataString) };
			}
		}

		uploadMessageArray.onReceiveValue(results);
		uploadMessageArray = null;
	}

	public class LoadingWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Updated on every page start, redirects included, so the JS getters judge the page
			// now loading.
			pageUrl = url;
			// One dialog is created lazily and reused for every later load.
			if (loadingDialog == null) {
				loadingDialog = LoadingDialogUtil.createLoadingDialog(WebViewActivity.this);
			}
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A matching link, compared in lower case, is swallowed: returning true stops the
			// WebView from loading it.
			if (url.toLowerCase().contains("http://shop.shop-portal.example/shop/s/jplay1428/bot.htm")) {
				return true;
			}
			if (url.startsWith("live") || url.startsWith("http://ts7.tv-stream.example")) {

				playerPlaying = true;
				ArrayList<String> list = new ArrayList<String>();
				list.add(url.replaceFirst("live://", ""));
				playerView.setPlayList(list);
				playerView.start();
				playerView.onResume();
				playerView.setVisibility(View.VISIBLE);
				return true;
			}

			Log.i("WebViewActivity", "shouldOverrideUrlLoading = " + url);

			// All other links get the default handling, and the WebView loads them itself.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	@JavascriptInterface
	// 供JS调用，用于获取分享手机参数
	public String funFromAndroid() {
		// Fixed marker string the page can read to tell it is running inside this app.
		return "ANDROID-APP";
	}

	@JavascriptInterface
	public boolean jscallshare(String title, String text, String url, String image) {
		// Hands the page's share values to ShareUtil and always reports true.
		ShareUtil.share(this, url, image, title, text);
		return true;
	}

	@JavascriptInterface
	public int getUid() {
		// Returns -1 instead of the uid when the current page fails the server check.
		return UrlUtil.isServerPage(pageUrl) ? UserInfoUtil.getUid(this) : -1;
	}

	@JavascriptInterface
	public String getUserInfo() {
		// The string getters below return "" instead of user data when the page fails the server
		// check.
		return UrlUtil.isServerPage(pageUrl) ? UserInfoUtil.getUserInfo(this) : "";
	}

	@JavascriptInterface
	public String getMobile() {
		return UrlUtil.isServerPage(pageUrl) ? UserInfoUtil.getMobile(this) : "";
	}

	@JavascriptInterface
	public String getUserAvatar() {
		return UrlUtil.isServerPage(pageUrl) ? UserInfoUtil.getAvatar(this) : "";
	}

	@JavascriptInterface
	public String getNickName() {
		return UrlUtil.isServerPage(pageUrl) ? UserInfoUtil.getNickName(this) : "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonleft:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.buttonright:
			// A blank or missing shareUrl falls back to the loaded url; the news title is used as
			// both share title and text.
			if (shareUrl != null && shareUrl.trim().length() != 0) {
				ShareUtil.share(this, shareUrl, imageUrl, newsTitle, newsTitle);
			} else {
				ShareUtil.share(this, url, imageUrl, newsTitle, newsTitle);
			}

			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The WebView is resumed by reflection through a method looked up by name. If the call
		// throws, the error is printed and webViewPaused stays true, so the next onResume tries
		// again.
		try {
			if (webViewPaused) {
				if (webView != null) {
					Method m = webView.getClass().getMethod("onResume");
					m.invoke(webView, null);

				}
				webViewPaused = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean playerPlaying = false;

	@Override
	protected void onPause() {
		super.onPause();
		// The player is paused only after a stream link has started it.
		if (playerPlaying) {
			playerView.onPause();
		}
		try {
			if (webView != null) {
				// webViewPaused is set only after the reflective pause call succeeds.
				Method m = webView.getClass().getMethod("onPause");
				m.invoke(webView, null);
				webViewPaused = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent rebuilds the views and clients and reloads the page. setIntent follows,
		// so later getIntent calls see the new extras.
		initView(intent);
		setIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is detached from its parent before destroy, and any exception from destroy
		// is ignored.
		playerView.onDestroy();
		if (webView != null) {
			webView.removeAllViews();
			((ViewGroup) webView.getParent()).removeView(webView);
			try {
				webView.destroy();
				System.gc();
			} catch (Exception e) {
			}
		}
		this.webViewPaused = false;

		// When the main activity is not running, FrameActivity is started, so closing this page
		// still leaves the user on a main screen.
		if (!CommonUtil.isMainActivityRunning(this)) {
			Intent i = new Intent(this, FrameActivity.class);
			startActivity(i);
		}
	}

	boolean landscape = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In landscape, back only forces portrait. Otherwise it steps back through WebView history
		// and finishes on the first page. Other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (landscape) {
				// the screen should be small then back to the portrait mode
				// no matter what.
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					this.finish();
				}
			}
			return true;
		}
		return false;
	}
}
