/*
 * Opens ShopDetailPicActivity for a tapped picture, passing the picture string stored in the
 * clicked view's tag together with the type "shop".
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;


class UgcDetailPicClickListener implements View.OnClickListener{
	final MyUGCDetailActivity activity;
	UgcDetailPicClickListener(MyUGCDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ShopDetailPicActivity.class);
		intent.putExtra("type", "shop");
		intent.putExtra("pic", ((String) v.getTag()));
		activity.startActivity(intent);
	}
}
