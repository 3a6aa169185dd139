/*
 * Hosts a full-screen web game in a WebView. getLayoutId removes the title bar and sets the
 * fullscreen flag along with returning the layout, since requestWindowFeature only works before
 * content is added. initViews reads the "url" extra and enables JavaScript, and onStart loads the
 * page. The back key opens a confirmation dialog before finishing, and onDestroy stops and
 * destroys the WebView.
 */
package com.belvenix.shakeshake;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseActivity;
import com.belvenix.shakeshakestglt.R;

public class WebGameActivity extends BaseActivity implements View.OnClickListener {
	
	private WebView webView;
	
	private String url;
	
	@Override
	protected int getLayoutId() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		               WindowManager.LayoutParams.FLAG_FULLSCREEN);
		return R.layout.activity_web_game;
	}

	@Override
	protected void initViews() {
		url=getIntent().getStringExtra("url");
		webView=(WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Also hides the status and navigation bars through the view's system UI flags, on top of
		// the window-level fullscreen flag.
		webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		MyApplication.isWebGameOpened=true;
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loaded once: coming back to the game keeps its page and progress.
		if (webView.getUrl() == null) {
			webView.loadUrl(url);
		}
	}
	
	private void showExitDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage("您确认退出游戏?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		// The neutral button has an empty handler, so a click only closes the dialog and the game
		// keeps running.
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.create().show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here and never reaches the default handling, so leaving goes
		// through the dialog's positive button.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			showExitDialog();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonleft:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops any load in progress and destroys the WebView before super.onDestroy, while the
		// view is still intact.
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
	}
}
