/*
 * Converts bytes transferred into a whole percentage for the video upload task. For example, 512
 * of 2048 gives 25.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.FileTransfer;

class SwindleTaskProgressListener implements FileTransfer.ProgressCallback{
	final AgainstSwindleActivity_V1.UploadVideoTask task;
	SwindleTaskProgressListener(AgainstSwindleActivity_V1.UploadVideoTask uploadTask) {
		task = uploadTask;
	}

	@Override
	public void onProgress(long progress) {
		task.publishProgress((int) (((float) progress / (float) task.totalSize) * 100));		
	}

	
}
