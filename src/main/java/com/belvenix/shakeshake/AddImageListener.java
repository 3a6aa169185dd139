/*
 * Sizes a downloaded bitmap to the screen and appends it to the detail activity's container once
 * the image loader reports completion. The started, failed and cancelled callbacks do nothing, so
 * a failed load adds no view at all.
 */
package com.belvenix.shakeshake;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvenix.util.CommonUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AddImageListener implements ImageLoadingListener {
	final MyShowDetailActivity_V1 activity;
	private final ImageView imageView;
	AddImageListener(
			MyShowDetailActivity_V1 activity,ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}
	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		int width = (CommonUtils.getScreenWidth(activity.getApplicationContext()) - 20);
		// The height keeps the bitmap's aspect ratio against the screen width less 20 pixels,
		// using integer division; for example, a 720 screen and a 1000x500 bitmap give
		// 700*500/1000 = 350.
		int h = width * loadedImage.getHeight() / loadedImage.getWidth();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
		
		imageView.setImageBitmap(loadedImage);
		imageView.setLayoutParams(params);
		// The view is added only here, after sizing, so images appear in the order their loads
		// complete.
		activity.container.addView(imageView);
	}
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
}
