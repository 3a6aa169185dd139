/*
 * Forwards to the library's shared singleton, which must be configured before the first call or
 * the library throws.
 */
package com.belvenix.util;

import android.widget.ImageView;

/**
 * Loads a picture from its address into a view, in the background, through Universal Image
 * Loader.
 */
public class ImageLoader {

    public static void displayImage(String url, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
    }
}
