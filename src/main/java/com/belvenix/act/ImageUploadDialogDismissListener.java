/*
 * Dialog button handler that closes the dialog held by an image upload task, using the task's own
 * dialog field rather than the dialog passed in.
 */
package com.belvenix.act;

import android.content.DialogInterface;

class ImageUploadDialogDismissListener implements
        DialogInterface.OnClickListener {

    final UploadActivity.ImageUploadTask task;

    ImageUploadDialogDismissListener(UploadActivity.ImageUploadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.dialog.dismiss();
    }

}
