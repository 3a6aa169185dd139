/*
 * Opens ShopDetailPicActivity for the picture named by the clicked view's String tag, passing type
 * "ugc" and that tag as the pic extra.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;


class CommentPicClickListener implements View.OnClickListener{
	final CommentActivity activity;
	CommentPicClickListener(CommentActivity commentActivity) {
		activity = commentActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent( activity, ShopDetailPicActivity.class);		
		intent.putExtra("type", "ugc") ;
    	intent.putExtra("pic", (String) v.getTag()) ;
    	activity.startActivity(intent);
	}
	
}
