package com.belvenix.shakeshake;

import android.content.Intent;
import android.net.Uri;
import android.view.View;


/**
 * Opens a recorded audio file in an external player; the clicked view's tag must hold the file
 * path.
 */
class AudioFileOpenClickListener implements View.OnClickListener{
	final AgainstSwindleActivity_V1 activity;
	AudioFileOpenClickListener(AgainstSwindleActivity_V1 host) {
		activity = host;
	}

	@Override
	public void onClick(View v) {
		String path = (String)v.getTag();
    	Intent selectAudioIntent = new Intent(Intent.ACTION_VIEW);
    	selectAudioIntent.setDataAndType( Uri.parse("file://"+path), "audio/*");
    	activity.startActivity(selectAudioIntent);
	}

	
	
}
