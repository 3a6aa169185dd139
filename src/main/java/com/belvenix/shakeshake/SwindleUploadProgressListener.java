/*
 * Reports image upload progress as a percentage of task.totalSize, truncated by the int cast. For
 * example, 333 of 1000 gives 33.3, which becomes 33.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.FileTransfer;

class SwindleUploadProgressListener implements FileTransfer.ProgressCallback{
	final AgainstSwindleActivity_V1.UploadImageTask task;
	SwindleUploadProgressListener(AgainstSwindleActivity_V1.UploadImageTask uploadTask) {
		task = uploadTask;
	}

	@Override
	public void onProgress(long progress) {
		task.publishProgress((int) (((float) progress / (float) task.totalSize) * 100));		
	}
	
}
