/*
 * Dialog button handler that asks the upload activity to retry; unlike the other handlers it
 * leaves the dialog open itself.
 */
package com.belvenix.act;

import android.content.DialogInterface;

class UploadRetryDialogListener implements
        DialogInterface.OnClickListener {

    final UploadActivity activity;

    UploadRetryDialogListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.retryUpload();
    }

}
