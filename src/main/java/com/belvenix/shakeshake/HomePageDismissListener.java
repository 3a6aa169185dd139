/*
 * Click handler that dismisses the activity's popupDialog, which must be non-null when the click
 * arrives.
 */
package com.belvenix.shakeshake;

import android.view.View;


class HomePageDismissListener implements View.OnClickListener {
	final HomePageActivity activity;
	HomePageDismissListener(HomePageActivity activity) {this.activity=activity;}
    @Override
    public void onClick(View view) {
        activity.popupDialog.dismiss();
    }
}
