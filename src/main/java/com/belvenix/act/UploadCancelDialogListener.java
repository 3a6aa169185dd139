/*
 * Dialog button handler that closes the dialog first and then asks the upload activity to cancel
 * the upload.
 */
package com.belvenix.act;

import android.content.DialogInterface;

class UploadCancelDialogListener implements
        DialogInterface.OnClickListener {

    final UploadActivity activity;

    UploadCancelDialogListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.cancelUpload();
    }

}
