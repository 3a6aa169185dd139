package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;


/**
 * Opens a tapped user-uploaded picture full screen; the view's tag holds the picture reference.
 */
class ShowUgcPicClickListener implements View.OnClickListener{
	final AgainstSwindleActivity_V1 activity;
	ShowUgcPicClickListener(AgainstSwindleActivity_V1 host) {
		activity = host;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent( activity, ShopDetailPicActivity.class);
		intent.putExtra("type", "ugc") ;
    	intent.putExtra("pic", (String)v.getTag()) ;
    	activity.startActivity(intent);
	}
	
}
