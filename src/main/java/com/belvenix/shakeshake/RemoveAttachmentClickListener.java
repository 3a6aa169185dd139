/*
 * Removes an audio item from the host's list. The clicked view's tag holds the item's FrameLayout,
 * and that layout's tag holds the file path to delete. The audio section title then shows only
 * while items remain.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.CommonUtils;

class RemoveAttachmentClickListener implements View.OnClickListener{
	final AgainstSwindleActivity_V1 activity;
	RemoveAttachmentClickListener(AgainstSwindleActivity_V1 host) {
		activity = host;
	}

	@Override
	public void onClick(View v) {
		FrameLayout parent = (FrameLayout)v.getTag();
		activity.audioListLayout.removeView( parent ) ;
		// The tag is used as a full path here, unlike the image and video removers, which build
		// paths from an id.
		CommonUtils.deleteFile((String)parent.getTag());
		if(activity.audioListLayout.getChildCount() > 0){
			activity.audioListTitle.setVisibility( View.VISIBLE ) ;
		} else {
			activity.audioListTitle.setVisibility( View.GONE) ;
		}
	}
	
}
