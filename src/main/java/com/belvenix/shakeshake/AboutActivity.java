/*
 * Shows an about page in a WebView. setupViews wires the back button and the title, then loads the
 * about URL from UrlUtil.api with the user's cflag appended as a query parameter.
 * LoadingWebViewClient shows a loading dialog when the first page starts and dismisses it when a
 * page finishes. The back button closes the screen with a slide animation.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.belvenix.util.UrlUtil;
import com.belvenix.util.UserUtils;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.shakeshakestglt.R;

public class AboutActivity extends BaseSwipeBackActivity implements
		View.OnClickListener {
	Button backButton;
	TextView titleView;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setupViews();
	}

	public void setupViews() {
		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_about);
		webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new LoadingWebViewClient());
		webView.loadUrl(UrlUtil.api("get_about_by_flag") + "&cflag="
				+ UserUtils.getCflag(this));
		System.out.println(UrlUtil.api("get_about_by_flag") + "&cflag="
				+ UserUtils.getCflag(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}

	public class LoadingWebViewClient extends WebViewClient {

		/**
		 * Created once per client, so later page starts find it non-null and do not show it again;
		 * redirects and further navigation run without a dialog.
		 */
		Dialog loadingDialog = null;

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (loadingDialog == null) {
				loadingDialog = LoadingDialogs.createLoadingDialog(AboutActivity.this);
				loadingDialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The isShowing check stops a second finish event from dismissing a dialog that is
			// already closed.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

	}

}
