/*
 * Handles search submission in the typed coupon list. Either the search action or Enter triggers
 * it. A blank trimmed keyword is rejected with a toast and a shake, and a valid one hides the
 * keyboard and starts CouponTypeSearchTask.
 */
package com.belvenix.shakeshake;

import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.belvenix.util.CommonUtils;
import com.belvenix.shakeshakestglt.R;

class CouponTypeListSearchEditorListener implements OnEditorActionListener {

	final CouponTypeListActivity activity;
	
	CouponTypeListSearchEditorListener(CouponTypeListActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH ||
				(event != null &&event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				activity.keyword  =  activity.searchEdit.getText().toString().trim();
				// Because of the trim, a keyword made only of spaces also ends up here.
				if ("".equals( activity.keyword) ||  activity.keyword == null) {
					CommonUtils.showToast(activity,
							com.belvenix.shakeshakestglt.R.string.entersearchcontent);
					Animation shake=AnimationUtils.loadAnimation(activity, R.anim.shake);
					   activity.searchLayout.startAnimation(shake);
					return true;
				}
				// The focused view's window token identifies the window whose keyboard is hidden.
				activity.inputMethodManager
						.hideSoftInputFromWindow(activity
								.getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				// 执行查询操作
				activity.new CouponTypeSearchTask().execute();
				return true;
			}
		// Unhandled actions return false, so the editor keeps its default behaviour.
		return false;
	}
	
}
