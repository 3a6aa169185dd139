/*
 * Builds a Dialog with no title whose only content is a ProgressBar, on a transparent window. The
 * caller shows and dismisses it.
 */
package com.belvenix.mywidgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * A spinner shown over a screen while it loads; Back closes it.
 */
public class LoadingDialogs {

    public static Dialog create(Context context) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView; asking for a window feature after content is set
        // throws.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside leave it open, so only Back or the caller ends it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Gives the same dialog as create.
     */
    public static Dialog createLoadingDialog(Context context) {
        return create(context);
    }
}
