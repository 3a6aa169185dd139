/*
 * Removes a picture from the host's image list and deletes its two cached JPEG files. They are
 * found through the row FrameLayout stored in the clicked view's tag and the image id stored in
 * that layout's tag.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.CommonUtils;

class RemoveImageClickListener implements View.OnClickListener{
	final AgainstSwindleActivity_V1 activity;
	RemoveImageClickListener(AgainstSwindleActivity_V1 host) {
		activity = host;
	}

	@Override
	public void onClick(View v) {
		FrameLayout parent = (FrameLayout)v.getTag();
		activity.imageListLayout.removeView( parent ) ;
		String imid = (String) parent.getTag();
		// For id 7 this gives cacheDir+"7.jpg" and then cacheDir+"s_7.jpg" for the second file.
		String bigpath = activity.cacheDir + imid + ".jpg";
		String smallpath = activity.cacheDir + "s_" + imid + ".jpg";
		CommonUtils.deleteFile(bigpath);
		CommonUtils.deleteFile(smallpath);
		// The section title shows only while at least one picture remains.
		if(activity.imageListLayout.getChildCount() > 0){
			activity.imageListTitle.setVisibility( View.VISIBLE ) ;
			
		} else {
			activity.imageListTitle.setVisibility( View.GONE) ;
		}
	}
	
}
