/*
 * Builds the settings screen and handles taps on its rows: it shows the version, checks for
 * updates on a background thread behind a loading dialog, opens the about screen, clears the
 * cache, and shares the app. onCreateView inflates the layout, and initViews points every row at
 * onClick, which dispatches by view id. The activity field is captured in initViews and used by
 * the click handlers and by ClearCacheCallback. The cleaning flag is set when the first clear
 * starts and is not reset by any code here, so later taps only repeat the done toast.
 */
package com.belvenix.myfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.util.CommonUtils;
import com.belvenix.util.ShareUtils;
import com.belvenix.util.UpdateChecker;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.service.ClearCacheTask;
import com.belvenix.shakeshake.AboutActivity;
import com.belvenix.shakeshakestglt.R;

public class SettingsFragment extends Fragment implements OnClickListener {

	Button backButton;
	TextView titleView;

	RelativeLayout aboutLayout;
	RelativeLayout cleanLayout;
	RelativeLayout recommendLayout;
	RelativeLayout checkUpdateLayout;

	TextView versionText;

	boolean cleaning;

	/**
	 * Null until initViews runs; every click case that uses it depends on the view having been
	 * created first.
	 */
	Activity activity = null;

	private CharSequence[] shareOptions = new CharSequence[] { "微信", "朋友圈", "取消" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_setup, container, false);

		initViews(view);

		return view;
	}

	public void initViews(View view) {
		// Reset on each view creation, so a recreated view allows one new clear.
		cleaning = false;
		activity = getActivity();

		backButton = (Button) view.findViewById(R.id.buttonleft);
		// Hidden, and its click case does nothing.
		backButton.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) view.findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_setup);

		checkUpdateLayout = (RelativeLayout) view.findViewById(R.id.rl_checkupdate);
		checkUpdateLayout.setOnClickListener(this);

		aboutLayout = (RelativeLayout) view.findViewById(R.id.rl_about);
		aboutLayout.setOnClickListener(this);

		cleanLayout = (RelativeLayout) view.findViewById(R.id.rl_clean);
		cleanLayout.setOnClickListener(this);

		recommendLayout = (RelativeLayout) view.findViewById(R.id.rl_recommend);
		recommendLayout.setOnClickListener(this);

		versionText = (TextView) view.findViewById(R.id.textviewversioncode);
		try {
			// Flag 0 requests basic package info, and only versionName is read. On
			// NameNotFoundException the label keeps its text from the layout.
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			versionText.setText("版本号：V" + packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonleft:
			
			break;
		case R.id.rl_checkupdate:
			// The task's constructor shows the loading dialog here on the UI thread; the check and
			// the dismissal then run on the new thread.
			UpdateChecker uc = new UpdateChecker(activity);
			UpdateCheckTask uTask = new UpdateCheckTask(uc, activity);
			new Thread(uTask).start();
			break;
		case R.id.rl_about:
			Intent intent = new Intent(activity, AboutActivity.class);
			startActivity(intent);

			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.rl_clean:
			// The first tap starts the task and sets the flag, which blocks a second task;
			// ClearCacheCallback shows the toast when this one completes.
			if (!cleaning) {
				cleaning = true;
				new ClearCacheTask(this.getActivity(), new ClearCacheCallback(this), true).execute();
			} else {
				CommonUtils.showToast(activity, "缓存已清空！");
			}

			break;
		case R.id.rl_recommend:
			// The launcher icon is written into the cache folder as icon.png before the share call
			// runs.
			CommonUtils.saveBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), CommonUtils.cachePath + "/icon", "icon.png");
			ShareUtils.share(getActivity(), CommonUtils.shareTitle, "", CommonUtils.shareUrl, "");
			break;
		}
	}

	/**
	 * Shows a loading dialog as soon as it is built, so it must be constructed on the UI thread.
	 * run blocks on check and then dismisses the dialog if it is still showing.
	 */
	private class UpdateCheckTask implements Runnable {

		UpdateChecker checker;
		Dialog dialog;

		public UpdateCheckTask(UpdateChecker checker, Context context) {
			this.checker = checker;
			dialog = LoadingDialogs.create(context);
			dialog.show();
		}

		@Override
		public void run() {
			checker.check();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Runs CommonUtils.release whenever this fragment is destroyed.
		CommonUtils.release();
	}

}
