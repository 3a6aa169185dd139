/*
 * Static pass-throughs that give web pages the signed-in user's id, key, stored profile JSON,
 * mobile, avatar and nickname straight from UserUtils, and that store a page address in the same
 * preferences file UserUtils uses.
 */
package com.belvenix.util;

import android.content.Context;

/**
 * The signed-in user as web pages ask for it; the values are UserUtils' own.
 */
public class UserInfoUtil {

    public static int getUid(Context ctx) {
        return UserUtils.getUid(ctx);
    }

    public static String getUserKey(Context ctx) {
        return UserUtils.getUserKey(ctx);
    }

    public static String getUserInfo(Context ctx) {
        return UserUtils.getUserInfo(ctx);
    }

    public static String getMobile(Context ctx) {
        return UserUtils.getMobile(ctx);
    }

    public static String getAvatar(Context ctx) {
        return UserUtils.getUserAvatar(ctx);
    }

    public static String getNickName(Context ctx) {
        return UserUtils.getNickName(ctx);
    }

    /** Keeps the address of the page about to be loaded. */
    public static void saveUrl(Context ctx, String url) {
        // Writes key "url" into UserUtils' own preferences file; apply() updates the in-memory
        // copy at once and saves to disk in the background.
        UserUtils.prefs(ctx).edit().putString("url", url).apply();
    }
}
