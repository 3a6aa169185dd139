/*
 * Removes a picture from the comment form. The clicked view's tag holds the picture's FrameLayout,
 * and that layout's tag holds the image id used to delete both cached files.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.CommonUtils;

class CommentAttachmentRemoveClickListener implements View.OnClickListener{
	final CommentActivity activity;
	CommentAttachmentRemoveClickListener(CommentActivity commentActivity) {
		activity = commentActivity;
	}

	@Override
	public void onClick(View v) {
		FrameLayout parent = (FrameLayout)v.getTag();
		activity.imageListLayout.removeView( parent ) ;
		String imageId = (String) parent.getTag();
		// For id 42 the files are cacheDir+"42.jpg" and cacheDir+"s_42.jpg", so cacheDir must end
		// in a separator.
		String bigpath = activity.cacheDir + imageId + ".jpg";
		String smallpath = activity.cacheDir + "s_" + imageId + ".jpg";
		CommonUtils.deleteFile(bigpath);
		CommonUtils.deleteFile(smallpath);
	}
	
}
