/*
 * Dialog button handler that closes the dialog first and then notifies the upload activity through
 * onUploadDialogDismissed.
 */
package com.belvenix.act;

import android.content.DialogInterface;

class UploadDialogDismissListener implements
        DialogInterface.OnClickListener {
    final UploadActivity activity;

    UploadDialogDismissListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onUploadDialogDismissed();
    }

}
