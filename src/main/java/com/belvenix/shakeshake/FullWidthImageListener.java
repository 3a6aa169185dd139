/*
 * Resizes an image view that sits in a RelativeLayout so a downloaded bitmap keeps its aspect
 * ratio once loading completes. Unlike the container-appending listener, it adds no view; it only
 * sets the bitmap and the layout params. The other loader callbacks are empty.
 */
package com.belvenix.shakeshake;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvenix.util.CommonUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class FullWidthImageListener implements ImageLoadingListener {
	final MyShowDetailActivity_V1 activity;
	private final ImageView imageView;
	FullWidthImageListener(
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
		// For example, a 1080 screen gives a width of 1060, and an 800x600 bitmap gets h =
		// 1060*600/800 = 795. The width itself stays MATCH_PARENT.
		int h = width * loadedImage.getHeight() / loadedImage.getWidth();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
		imageView.setImageBitmap(loadedImage);
		imageView.setLayoutParams(params);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
}
