/*
 * Runs once per process before any screen: prepares the app's folders, then the image loader with
 * its default configuration. selectedImages lives as long as the process, so it outlives the
 * screens that fill and read it.
 */
package com.belvenix.app;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import com.belvenix.response.ImageItem;
import com.belvenix.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app: sets up its folders and the image loader when it starts.
 */
public class MyApplication extends Application {

    /** The pictures last chosen in ImageGridActivity, for the screen that asked for them. */
    public List<ImageItem> selectedImages = new ArrayList<ImageItem>();

    /** Set once a web game has been opened. */
    public static boolean isWebGameOpened;

    @Override
    public void onCreate() {
        super.onCreate();
        // Paths come first, since screens such as UploadActivity build their folders from
        // CommonUtils.rootPath.
        CommonUtils.initPaths(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
