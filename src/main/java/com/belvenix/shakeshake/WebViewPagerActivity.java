/*
 * Shows a list of web pages in a ViewPager, one WebView per item. initViews reads a serialized
 * list from the "strURL" extra and a start "index" and builds one WebView per item. It hands the
 * WebViews to WebPagerAdapter, which attaches a view when the pager needs it and loads that item's
 * CompereData.link_content the first time. The page-change listener turns off the swipe-back
 * gesture while the pager scrolls, so horizontal drags move pages instead of closing the screen.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.belvenix.mywidgets.LoadingDialogUtil;
import com.belvenix.response.CompereData;
import com.belvenix.shakeshakestglt.R;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class WebViewPagerActivity extends BaseSwipeBackActivity implements View.OnClickListener {

	Button leftButton;
	TextView titleView;
	ViewPager viewPager;
	List<Object> pageData;

	List<WebView> webViews;
	WebPagerAdapter pagerAdapter;
	SwipeBackLayout swipeBackLayout;
	int startIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webviewpager);
		initViews();
	}

	public void initViews() {

		// Unchecked cast: every item must be a CompereData, which instantiateItem casts when it
		// loads the page.
		pageData = (List<Object>) getIntent().getSerializableExtra("strURL");
		startIndex = getIntent().getIntExtra("index", 0);
		// Without the list, this returns before any view is wired, so the screen shows the bare
		// layout.
		if (pageData == null)
			return;
		webViews = new ArrayList<WebView>();
		swipeBackLayout = getSwipeBackLayout();

		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_webviewpager);

		viewPager = (ViewPager) findViewById(R.id.viewpage);

		// All WebViews are made up front and kept for the activity's life; the adapter only
		// attaches and detaches them.
		for (int i = 0; i < pageData.size(); i++) {
			WebView webView = new WebView(this);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(new PagerWebViewClient());
			webView.setVerticalScrollBarEnabled(false);
			webViews.add(webView);
		}

		pagerAdapter = new WebPagerAdapter(webViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// ViewPager clamps an index past the end to the last page.
		viewPager.setCurrentItem(startIndex);
	}

	public class WebPagerAdapter extends PagerAdapter {

		/**
		 * The same list object as the activity's webViews, so positions match pageData.
		 */
		List<WebView> webViews;

		public WebPagerAdapter(List<WebView> webViews) {
			this.webViews = webViews;
		}

		@Override
		public int getCount() {
			return webViews == null ? 0 : webViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The pager keys each page by the WebView itself, which instantiateItem returns.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; the WebView and its loaded page are kept for when the pager
			// shows that page again.
			if (webViews != null) {
				((ViewPager) container).removeView(webViews.get(position));
			}
		}

		@Override
		public Object instantiateItem(View container, int position) {
			if (webViews == null)
				return null;
			((ViewPager) container).addView(webViews.get(position));

			// load each page only the first time it is shown
			WebView pageWebView = webViews.get(position);
			// A null URL means the view was never loaded, so returning to a page keeps its content
			// instead of reloading it.
			if (pageWebView.getUrl() == null) {
				pageWebView
						.loadUrl(((CompereData) pageData.get(position)).link_content);

			}

			return webViews.get(position);
		}
	}

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
			// The gesture is off while the pager is dragged or settling. On idle it is turned back
			// on from a Runnable posted one millisecond later, after the current event handling
			// returns.
			if (state != ViewPager.SCROLL_STATE_IDLE) {
				swipeBackLayout.setEnableGesture(false);
			} else {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						swipeBackLayout.setEnableGesture(true);

					}
				}, 1);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

		}

	};

	public class PagerWebViewClient extends WebViewClient {

		/**
		 * Each WebView has its own client and so its own dialog. The dialog is created and shown
		 * only on the first page start, so later navigations in that view show no dialog.
		 */
		Dialog loadingDialog = null;

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (loadingDialog == null) {
				loadingDialog = LoadingDialogUtil.createLoadingDialog(WebViewPagerActivity.this);
				loadingDialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Relies on onPageStarted having already created this client's dialog; each finish
			// dismisses it again.
			loadingDialog.dismiss();

		}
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
