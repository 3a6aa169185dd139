/*
 * Removes a video from the upload screen: the tapped control's tag points at the video's frame,
 * and the frame's own tag names the files to delete.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.CommonUtils;

class VideoRemoveClickListener implements View.OnClickListener {

    final UploadActivity activity;

    VideoRemoveClickListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FrameLayout layout = (FrameLayout) v.getTag();
        activity.videoContainer.removeView(layout);
        String tag = (String) layout.getTag();
        // With tag "a1" the video's entry is fileDir + "a1.txt" and its thumbnail fileDir +
        // "v_a1.jpg".
        String localPath = activity.fileDir + tag + ".txt";
        String localPathThumb = activity.fileDir + "v_" + tag + ".jpg";
        CommonUtils.deleteFile(localPath);
        CommonUtils.deleteFile(localPathThumb);
        // The video section stays visible only while at least one video frame remains in the
        // container.
        if (activity.videoContainer.getChildCount() > 0) {
            activity.videoLayout.setVisibility(View.VISIBLE);
        } else {
            activity.videoLayout.setVisibility(View.GONE);
        }
    }

}
