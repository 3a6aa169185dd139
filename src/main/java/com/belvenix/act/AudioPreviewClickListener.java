/*
 * Opens a tapped audio item in whichever app handles audio, reading the item's local file path
 * from the clicked view's tag.
 */
package com.belvenix.act;

import android.content.Intent;
import android.net.Uri;
import android.view.View;


class AudioPreviewClickListener implements View.OnClickListener {

    final UploadActivity activity;

    AudioPreviewClickListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String localPath = (String) v.getTag();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The tag holds a bare path, so the file scheme is added in front to form a URI.
        intent.setDataAndType(Uri.parse("file://" + localPath), "audio/*");
        activity.startActivity(intent);
    }

}
