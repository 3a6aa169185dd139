/*
 * Hosts a WebView that loads the "url" extra with JavaScript and DOM storage enabled, and exposes
 * this activity to pages as "jsObj". Pages can read user details only while pageUrl passes
 * UrlUtil.isServerPage; ServiceWebViewClient updates pageUrl at each page start. Share requests
 * from script are posted to the main thread. File-chooser callbacks held in uploadMessage or
 * uploadMessageAboveL are answered in onActivityResult for request code 1, and a file picked under
 * request code 2 is passed back to the page's wave function. The lifecycle methods pause, resume
 * and tear down the WebView, and the back key walks the page history before closing.
 */
package com.belvenix.shakeshake;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvenix.util.CommonUtils;
import com.belvenix.util.UrlUtil;
import com.belvenix.util.UserUtils;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.shakeshakestglt.R;

import java.lang.reflect.Method;

public class ServiceWebViewActivity extends BaseSwipeBackActivity implements
		View.OnClickListener {
    WebView webView;
    /**
     * Pending chooser callbacks, one in single-Uri form and one in Uri-array form. Each is
     * answered once and then cleared.
     */
    ValueCallback<Uri> uploadMessage;
    ValueCallback<Uri[]> uploadMessageAboveL;
    View backButton;
    private boolean mPause = false;
    Dialog dialog = null;
    // The page in view; only a page on the app's server is given the user's data.
    private volatile String pageUrl;
    boolean isFullScreen = false;
    /**
     * Created together with the activity on the main thread, so anything posted to it from script
     * calls runs there.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_web);
        enableHardwareAcceleration();
        initView();
    }

    private void enableHardwareAcceleration() {
        // Hardware acceleration is requested only on API 14 and up. A parse failure in
        // getPhoneSDKInt gives 0, which skips it.
        if (getPhoneSDKInt() >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            getWindow().setFlags(
                    android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    public int getPhoneSDKInt() {
        int version = 0;
        try {
            // Build.VERSION.SDK is the API level as a string, so "19" gives 19.
            version = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    public void initView() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new ServiceWebViewClient());
        // Every public @JavascriptInterface method below becomes callable from page script as
        // jsObj.name(). On API 17 and up, other methods are not exposed.
        webView.addJavascriptInterface(this, "jsObj");
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.loadUrl(url);
    }

    @JavascriptInterface
    public String funFromAndroid() {
        // Lets a page detect that it is running inside this app.
        return "ANDROID-APP";
    }

    @JavascriptInterface
    public boolean jscallshare(String picurl, String url, String title, String summary) {
        // Script calls arrive on a WebView thread, so the share work is posted to the main-thread
        // handler. true only means the work was queued.
        handler.post(new ShareRunnable(this, title, summary, picurl, url));
        return true;
    }

    /**
     * Each getter from here on answers only when the current page passes UrlUtil.isServerPage;
     * otherwise it returns -1 for the uid or an empty string.
     */
    @JavascriptInterface
    public int getUid() {
        // js调用android得到信息
        return UrlUtil.isServerPage(pageUrl) ? UserUtils.getUid(this) : -1;
    }

    @JavascriptInterface
    public String getUserInfo() {
        return UrlUtil.isServerPage(pageUrl) ? UserUtils.getUserInfo(this) : "";
    }

    @JavascriptInterface
    public String getMobile() {
        return UrlUtil.isServerPage(pageUrl) ? UserUtils.getMobile(this) : "";
    }

    @JavascriptInterface
    public String getUserAvatar() {
        return UrlUtil.isServerPage(pageUrl) ? UserUtils.getUserAvatar(this) : "";
    }

    @JavascriptInterface
    public String getNickName() {
        return UrlUtil.isServerPage(pageUrl) ? UserUtils.getNickName(this) : "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 answers a file chooser, and the array callback takes precedence when both
        // are set.
        if (requestCode == 0x1) {
            if (uploadMessageAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                // A cancelled or empty result sends null, which tells the WebView that no file was
                // chosen.
                Uri result = data == null || resultCode != RESULT_OK ? null
                        : data.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }

        } else if (requestCode == 0x2 && resultCode == RESULT_OK && data != null) {
            // Request code 2 returns a picked file. getPathFromUri is tried first, and
            // queryPathFromUri only if it gives null.
            Uri uri = data.getData();
            String path = CommonUtils.getPathFromUri(this, uri);
            if (path == null) {
                path = CommonUtils.queryPathFromUri(this, uri);
            }
            // Escape the path so it cannot break out of the JavaScript string literal
            String escapedPath = path == null ? null
                    : path.replace("\\", "\\\\").replace("'", "\\'");
            // If the path is still null, string concatenation puts the text null into the call,
            // giving wave('null').
            webView.loadUrl("javascript:wave('" + escapedPath + "')");
        }
    }

    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Does nothing unless it is a chooser result with an array callback waiting.
        if (requestCode != 0x1 || uploadMessageAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // Several picks arrive as ClipData, one URI per item, and a single pick arrives as the
            // data string. When a data string is present it replaces the clip list, so two clip
            // items plus a data string yield one Uri.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }

        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_right_out);
                break;
            default:
                break;
        }
    }

    public class ServiceWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageUrl = url;
            // One loading dialog is created on first use and then reused; it is shown at each page
            // start unless it is already visible.
            if (dialog == null) {
                dialog = LoadingDialogs.create(ServiceWebViewActivity.this);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A link containing one fixed shop page address is swallowed: returning true stops the
            // WebView from loading it, and nothing else happens.
            if (url.toLowerCase().contains("http://shop.example/shop/s/store0001/bot.htm")) return true;
            // mailto, geo and tel links go to whichever app handles ACTION_VIEW, and returning
            // true keeps the WebView from loading them. Any other URL falls to the default, which
            // lets the WebView load it itself.
            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                Log.i("ServiceWebViewActivity", "shouldOverrideUrlLoading = "
                        + url);
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Resume runs only after a pause that succeeded. Both calls go through reflection, and
            // any failure, including a missing method, is only printed.
            if (mPause) {
                if (webView != null) {
                    Method method = webView.getClass().getMethod("onResume");
                    method.invoke(webView, (Object[]) null);
                }
                mPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (webView != null) {
                Method method = webView.getClass().getMethod("onPause");
                method.invoke(webView, (Object[]) null);
                mPause = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Zoom controls are switched on and the view is hidden, and then DelayedCloseRunnable
            // runs after the zoom-controls timeout.
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            new Handler().postDelayed(new DelayedCloseRunnable(this), timeout);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In full screen the back key only forces portrait. Otherwise it steps back in the
            // page history, and finishes the activity when there is no history left. Other keys
            // return false, so default key handling applies.
            if (isFullScreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        } else {
            ret = false;
        }

        return ret;
    }
}
