/*
 * Turns the uploaded count into a whole percentage of task.total and publishes it; for example,
 * 512 of 2048 gives 25.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.FileTransfer;

class EditMyDataProgressListener implements FileTransfer.ProgressCallback {

	final EditMyDataActivity.EditMyDataUploadTask task;
	
	EditMyDataProgressListener(EditMyDataActivity.EditMyDataUploadTask task)
	{
		this.task = task;
	}
	@Override
	public void onProgress(long uploaded) {
		task.publishProgress((int) ((float) uploaded / task.total * 100.0f));
		
	}

}
