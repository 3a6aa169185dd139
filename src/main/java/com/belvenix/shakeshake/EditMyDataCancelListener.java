/*
 * Button handler that closes the upload task's dialog, the one held in task.dialog rather than the
 * dialog argument.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class EditMyDataCancelListener implements OnClickListener {

	final EditMyDataActivity.EditMyDataUploadTask task;
	
	EditMyDataCancelListener(EditMyDataActivity.EditMyDataUploadTask task)
	{
		this.task = task;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.dialog.dismiss();
	}

}
