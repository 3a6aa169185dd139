/*
 * Opens a web page whose URL UrlUtil.getWheelUrl builds from the user's uid and user key, both
 * read through UserInfoUtil. loadPage runs once from onCreate: it wires the title bar's back
 * button and title, enables JavaScript and loads the URL. The back button only finishes the
 * activity.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.UrlUtil;
import com.belvenix.util.UserInfoUtil;

public class WheelActivity extends BaseSwipeBackActivity implements View.OnClickListener {

	WebView webView;
	Button leftButton;
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wheel);
		loadPage();

	}

	public void loadPage() {

		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_wheel);

		webView = (WebView) findViewById(R.id.webview);

		webView.getSettings().setJavaScriptEnabled(true);

		// The int uid becomes a string by concatenation, so uid 42 is passed as "42".
		String url = UrlUtil.getWheelUrl(UserInfoUtil.getUid(this) + "", UserInfoUtil.getUserKey(this));
		Log.i("WheelActivity", "url ==== " + url);
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonleft:
			this.finish();
			break;

		default:
			break;
		}
	}

}
