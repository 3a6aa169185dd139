/*
 * Wraps FileTransfer.upload in an AsyncTask. onPreExecute shows a horizontal progress dialog and
 * doInBackground sends the files. Then either onPostExecute or onCancelled dismisses the dialog
 * and passes the reply, or null, to onDone. A subclass must set hideListener and progressCallback
 * before execute, because the dialog and the upload read them at that point. publishProgress takes
 * a percent, which can be worked out from totalSize.
 */
package com.belvenix.util;

import java.io.File;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.belvenix.response.UploadResponse;
import com.belvenix.shakeshakestglt.R;

/**
 * An upload through FileTransfer behind a progress dialog whose button hides it. The screen's task
 * sets the listeners and reads the reply: null when the request failed or the task was cancelled.
 */
public abstract class UploadTask extends AsyncTask<Object, Integer, UploadResponse> {

    public Dialog dialog;
    /**
     * The sum of the file sizes, taken once at construction, for turning bytes sent into a
     * percent; 300000 of 1200000 bytes is 25.
     */
    public long totalSize;
    protected FileTransfer.ProgressCallback progressCallback;
    protected DialogInterface.OnClickListener hideListener;
    protected final Activity activity;
    private final String api;
    private final List<File> files;
    private final Object[] params;

    protected UploadTask(Activity activity, String api, List<File> files, Object... params) {
        this.activity = activity;
        this.api = api;
        this.files = files;
        this.params = params;
        totalSize = FileTransfer.totalSize(files);
    }

    protected abstract void onDone(UploadResponse response);

    /** For the progress listeners: AsyncTask's own is protected. */
    public void publishProgress(int percent) {
        super.publishProgress(percent);
    }

    public String failureMessage(UploadResponse response) {
        // A reply supplies its own message. With no reply, isCancelled chooses between the
        // cancelled text and the network error.
        return response != null ? response.message
                : activity.getString(isCancelled() ? R.string.upload_cancelled : R.string.network_error);
    }

    public static boolean succeeded(UploadResponse response) {
        // Only a status of "1" counts as success.
        return response != null && "1".equals(response.status);
    }

    /** The ids of the reply's files, comma-separated. */
    public static String fileIds(UploadResponse response) {
        StringBuilder ids = new StringBuilder();
        for (UploadResponse.FileData file : response.data) {
            // Walks response.data in order; files with ids 7 and 9 give "7,9", and an empty list
            // gives "".
            ids.append(ids.length() > 0 ? "," : "").append(file.id);
        }
        return ids.toString();
    }

    @Override
    protected void onPreExecute() {
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage(activity.getString(R.string.uploading));
        // Back and outside touches do nothing; only the button, which runs hideListener, acts on
        // the dialog.
        progress.setCancelable(false);
        progress.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.upload_hide), hideListener);
        progress.show();
        dialog = progress;
    }

    @Override
    protected UploadResponse doInBackground(Object... ignored) {
        return FileTransfer.upload(UploadResponse.class, api, files, progressCallback, params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        ((ProgressDialog) dialog).setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(UploadResponse response) {
        // Runs on the main thread and dismisses the dialog before onDone, so the subclass sees it
        // gone.
        dialog.dismiss();
        onDone(response);
    }

    @Override
    protected void onCancelled() {
        // After a cancel, AsyncTask calls this instead of onPostExecute, so onDone still runs
        // once, with null.
        dialog.dismiss();
        onDone(null);
    }
}
