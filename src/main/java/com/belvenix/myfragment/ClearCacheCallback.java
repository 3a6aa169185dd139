/*
 * Reports the end of a cache clear started on the settings screen by showing a toast through that
 * fragment's activity.
 */
package com.belvenix.myfragment;

import com.belvenix.callback.Callback;
import com.belvenix.util.CommonUtils;

class ClearCacheCallback implements Callback {

	final SettingsFragment settingsFragment;

	ClearCacheCallback(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public void onComplete() {
		CommonUtils.showToast(settingsFragment.activity, "缓存已清空！");
	}
	
}
