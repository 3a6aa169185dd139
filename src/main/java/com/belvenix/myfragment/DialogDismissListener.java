/*
 * Closes the AlertDialog it was built with when clicked; NewsFragment attaches it to the
 * new-version dialog's close button.
 */
package com.belvenix.myfragment;

import android.app.AlertDialog;
import android.view.View;


class DialogDismissListener implements View.OnClickListener {
    final NewsFragment fragment;
    private final AlertDialog dialog;

    DialogDismissListener(NewsFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
