/*
 * Acts on the two-item video choice dialog. Item 0 records a new video with the bundled
 * VideoCamera activity, and item 1 picks one from the external video store. Each result returns
 * under the host's request code for that choice.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.android.camera.VideoCamera;

import java.io.File;

class VideoChoiceDialogListener implements DialogInterface.OnClickListener{
	final AgainstSwindleActivity_V1 activity;
	VideoChoiceDialogListener(AgainstSwindleActivity_V1 host) {
		activity = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == 0) {
			Intent intent = new Intent(activity, VideoCamera.class);

			intent.setAction( MediaStore.ACTION_VIDEO_CAPTURE);
			// A quality of 1 asks MediaStore capture for high quality.
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			
			// The path is kept on the activity for when the capture result returns. An empty path
			// skips EXTRA_OUTPUT and leaves the output location to the camera.
			activity.outputPath = activity.getVideoOutputPath() ;
			Log.i("AgainstSwindleActivity_V1","mOutputPath = " + activity.outputPath);
			if(!"".equals(activity.outputPath) ){
				intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.outputPath)));
			}
			activity.startActivityForResult(intent, activity.requestCodeVideoCapture);
		} else if(which == 1) {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
			activity.startActivityForResult(intent, activity.requestCodeVideoPick);
		}
	}
	
}
