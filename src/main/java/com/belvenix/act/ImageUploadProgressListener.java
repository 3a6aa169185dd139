/*
 * Turns byte counts reported while an image is transferred into a whole percentage and publishes
 * it through the owning image upload task.
 */
package com.belvenix.act;

import com.belvenix.util.FileTransfer;

class ImageUploadProgressListener implements
        FileTransfer.ProgressCallback {

    final UploadActivity.ImageUploadTask task;

    ImageUploadProgressListener(UploadActivity.ImageUploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long transferred) {
        // Float division keeps the fraction and the int cast truncates, so 300 of 1200 bytes gives
        // 25.
        task.publishProgress((int) (transferred / (float) task.totalSize * 100));
    }

}
