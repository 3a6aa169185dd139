/*
 * Removes a video from the host's video list. The clicked view's tag holds the row FrameLayout,
 * and that layout's tag holds the id that names the two cached files to delete.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.CommonUtils;

class RemoveTextAttachmentClickListener implements View.OnClickListener{
	final AgainstSwindleActivity_V1 activity;
	RemoveTextAttachmentClickListener(AgainstSwindleActivity_V1 host) {
		activity = host;
	}

	@Override
	public void onClick(View v) {
		FrameLayout parent = (FrameLayout)v.getTag();
		activity.videoListLayout.removeView( parent ) ;
		String imid = (String) parent.getTag();
		// For id 7 the files are cacheDir+"7.txt" and cacheDir+"v_7.jpg".
		String bigpath = activity.cacheDir + imid + ".txt";
		String smallpath = activity.cacheDir + "v_" + imid + ".jpg";
		CommonUtils.deleteFile(bigpath);
		CommonUtils.deleteFile(smallpath);
		// Visible only while at least one video remains after the removal.
		if(activity.videoListLayout.getChildCount() > 0){
			activity.videoListTitle.setVisibility( View.VISIBLE ) ;
		}else {
			activity.videoListTitle.setVisibility( View.GONE) ;
		}
	}
	
}
