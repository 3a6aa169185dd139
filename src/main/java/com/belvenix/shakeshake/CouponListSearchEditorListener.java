/*
 * Runs a coupon search when the keyboard's search action or the Enter key is used in the search
 * box. A blank keyword gets a toast and a shake on the search bar instead. A valid keyword hides
 * the soft keyboard and starts CouponListSearchTask.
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

class CouponListSearchEditorListener implements
OnEditorActionListener {
	
	final CouponListActivity_V1 activity;
	
	CouponListSearchEditorListener(CouponListActivity_V1 couponlist)
	{
		this.activity = couponlist;
	}
	@Override
	public boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH ||
				(event != null &&event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				// Because of the trim, input made only of spaces counts as empty.
				activity.keyword = activity.searchEdit.getText().toString().trim();
				if ("".equals(activity.keyword) || activity.keyword==null) {
					CommonUtils.showToast(activity,
							com.belvenix.shakeshakestglt.R.string.entersearchcontent);
					Animation shake=AnimationUtils.loadAnimation(activity, R.anim.shake);
					   activity.searchLayout.startAnimation(shake);
					// Returning true consumes the action even when the search is refused, so the
					// editor does nothing more with it.
					return true;
				}
				activity.inputMethodManager
						.hideSoftInputFromWindow(activity
								.getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				// 执行查询操作
				activity.new CouponListSearchTask().execute();
				return true;
			}
		// Other editor actions return false and keep their default handling.
		return false;
	}

}
