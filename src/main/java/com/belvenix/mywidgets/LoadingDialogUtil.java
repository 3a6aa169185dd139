/*
 * Hands the activity to LoadingDialogs.create, so both give the same titleless, transparent
 * spinner dialog.
 */
package com.belvenix.mywidgets;

import android.app.Activity;
import android.app.Dialog;

/**
 * The loading spinner of LoadingDialogs.
 */
public class LoadingDialogUtil {

    public static Dialog createLoadingDialog(Activity activity) {
        return LoadingDialogs.create(activity);
    }
}
