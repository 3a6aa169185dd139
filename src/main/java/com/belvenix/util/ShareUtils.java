/*
 * Reorders the arguments for ShareUtil.share: here the title comes first and the address third.
 */
package com.belvenix.util;

import android.app.Activity;

/**
 * Shares a title and an address; ShareUtil does the work.
 */
public class ShareUtils {

    public static void share(Activity activity, String title, String text, String url, String imageUrl) {
        ShareUtil.share(activity, url, imageUrl, title, text);
    }
}
