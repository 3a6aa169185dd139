/*
 * Fetches the version reply on the calling thread. It then posts to the main looper, where it
 * compares the reply's version code with the installed one and shows a toast or an update dialog.
 * check reports every outcome, while checkUpdate speaks only when a newer version exists. The
 * context shows the toast and the dialog, so it must still be able to show a dialog when the reply
 * arrives.
 */
package com.belvenix.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.belvenix.response.VersionResponse;
import com.belvenix.shakeshakestglt.R;

/**
 * Asks the server for the newest version of the app. It is run off the UI thread, and posts what
 * it has to say to the main thread.
 */
public class UpdateChecker {

    private final Context context;
    /**
     * Bound to the main looper, so the UI work runs there whichever thread called check.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateChecker(Context context) {
        this.context = context;
    }

    /** Tells the user whether a newer version exists. */
    public void check() {
        run(true);
    }

    /** Says nothing unless a newer version exists. */
    public void checkUpdate() {
        run(false);
    }

    private void run(final boolean tellLatest) {
        // A blocking network call, so neither check nor checkUpdate may run on the main thread.
        final VersionResponse response = ApiClient.get(VersionResponse.class, "get_version");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A missing reply or missing data means the request failed; only check shows the
                // network error.
                if (response == null || response.data == null) {
                    if (tellLatest) {
                        CommonUtils.showToast(context, R.string.network_error);
                    }
                } else if (response.data.versionCode > UserUtils.getCurrentVersionCode(context)) {
                    // The comparison is strictly greater, so an equal version code counts as up to
                    // date.
                    showNewVersion(response.data);
                } else if (tellLatest) {
                    CommonUtils.showToast(context, "当前已是最新版本");
                }
            }
        });
    }

    private void showNewVersion(final VersionResponse.VersionData version) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + version.versionName)
                .setMessage(version.description)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the reply's url in whatever installed app views that address.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
