/*
 * A second entry point with the same signature that only forwards to ImageLoader.displayImage.
 */
package com.belvenix.util;

import android.widget.ImageView;

/**
 * Loads a picture from its address into a view; ImageLoader does the work.
 */
public class ImageLoadUtil {

    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.displayImage(url, imageView);
    }
}
