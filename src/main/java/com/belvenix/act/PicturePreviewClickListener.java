/*
 * Opens a tapped picture in ShopDetailPicActivity, passing the picture reference stored in the
 * view's tag and marking the request with type "ugc".
 */
package com.belvenix.act;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakeshake.ShopDetailPicActivity;

class PicturePreviewClickListener implements View.OnClickListener {

    final UploadActivity activity;

    PicturePreviewClickListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                ShopDetailPicActivity.class);
        intent.putExtra("type", "ugc");
        // The tag must be a String; any other tag type makes this cast fail.
        intent.putExtra("pic", (String) v.getTag());
        activity.startActivity(intent);
    }

}
