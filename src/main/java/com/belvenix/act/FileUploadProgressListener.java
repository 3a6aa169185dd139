/*
 * Turns byte counts reported during a file transfer into a whole percentage and publishes it
 * through the owning file upload task.
 */
package com.belvenix.act;

import com.belvenix.util.FileTransfer;

class FileUploadProgressListener implements
        FileTransfer.ProgressCallback {
    final UploadActivity.FileUploadTask task;

    FileUploadProgressListener(UploadActivity.FileUploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long transferred) {
        // Float division keeps the fraction and the int cast truncates, so 512 of 2048 bytes gives
        // 25.
        task.publishProgress((int) (transferred / (float) task.totalSize * 100));
    }

}
