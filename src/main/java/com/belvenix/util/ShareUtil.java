/*
 * Builds a plain-text send intent that uses the title as the subject and as the chooser heading,
 * with the text and then the address as the body.
 */
package com.belvenix.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a page through the apps that take text.
 */
public class ShareUtil {

    public static void share(Activity activity, String url, String imageUrl, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        StringBuilder body = new StringBuilder();
        // A null or empty text leaves only the address; text "Hi" with address u gives "Hi\nu".
        if (text != null && text.length() > 0) {
            body.append(text).append('\n');
        }
        body.append(url);
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
