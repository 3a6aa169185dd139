/*
 * Removes a picture from the upload screen: the tapped control's tag points at the picture's
 * frame, and the frame's own tag names the files to delete.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.CommonUtils;

class PictureRemoveClickListener implements View.OnClickListener {
    final UploadActivity activity;

    PictureRemoveClickListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FrameLayout layout = (FrameLayout) v.getTag();
        activity.pictureContainer.removeView(layout);
        String tag = (String) layout.getTag();
        // With tag "a1" the image is fileDir + "a1.jpg" and its thumbnail fileDir + "s_a1.jpg", so
        // fileDir has to end with a separator.
        String localPath = activity.fileDir + tag + ".jpg";
        String localPathThumb = activity.fileDir + "s_" + tag + ".jpg";
        CommonUtils.deleteFile(localPath);
        CommonUtils.deleteFile(localPathThumb);
        // The picture section stays visible only while at least one picture frame remains in the
        // container.
        if (activity.pictureContainer.getChildCount() > 0) {
            activity.pictureLayout.setVisibility(View.VISIBLE);
        } else {
            activity.pictureLayout.setVisibility(View.GONE);
        }
    }

}
