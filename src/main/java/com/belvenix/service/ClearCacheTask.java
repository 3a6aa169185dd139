/*
 * doInBackground clears the caches off the main thread; onPostExecute calls callback.onComplete on
 * the main thread. Without clearDisk only the memory cache goes. With clearDisk the loader's disk
 * cache goes, the files under two cache folders are removed, and the two web databases are
 * deleted.
 */
package com.belvenix.service;

import java.io.File;

import android.content.Context;
import android.os.AsyncTask;

import com.belvenix.callback.Callback;
import com.belvenix.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Empties the image caches, in memory and, with clearDisk, on disk with the web cache, then calls
 * back.
 */
public class ClearCacheTask extends AsyncTask<Void, Void, Void> {

    /**
     * Needed only for deleteDatabase.
     */
    private final Context context;
    private final Callback callback;
    private final boolean clearDisk;

    public ClearCacheTask(Context context, Callback callback, boolean clearDisk) {
        this.context = context;
        this.callback = callback;
        this.clearDisk = clearDisk;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ImageLoader.getInstance().clearMemoryCache();
        if (clearDisk) {
            ImageLoader.getInstance().clearDiskCache();
            // Removes the files under the folder at any depth, but keeps every folder.
            deleteContents(new File(CommonUtils.cachePath));
            deleteContents(new File(CommonUtils.imageCacheDir));
            // deleteDatabase just returns false when there is no such database, so these calls
            // cannot fail the task.
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs whether or not every file went; callback must not be null.
        callback.onComplete();
    }

    private static void deleteContents(File dir) {
        // listFiles gives null when the path is not a readable folder; nothing is removed then.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // The folders stay, so that what writes into them later finds them.
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            } else {
                // The result is ignored, so a file that cannot be removed stays and the task goes
                // on.
                file.delete();
            }
        }
    }
}
