/*
 * Dialog button handler that closes the dialog held by a file upload task, using the task's own
 * dialog field rather than the dialog passed in.
 */
package com.belvenix.act;

import android.content.DialogInterface;

class FileUploadDialogDismissListener implements
        DialogInterface.OnClickListener {

    final UploadActivity.FileUploadTask task;

    FileUploadDialogDismissListener(UploadActivity.FileUploadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.dialog.dismiss();
    }

}
