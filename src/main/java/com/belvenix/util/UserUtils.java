/*
 * Every read and write goes through prefs(), one private SharedPreferences file, so each method is
 * a single key lookup or edit. saveLogin writes all user keys together, and saveProfile rewrites
 * the nickname, the avatar and the stored JSON copy together. Getters fall back to -1, 0, true or
 * an empty string when a key was never written. getLinkUrl joins the stored id and token onto
 * server links. The version, first-launch and ad keys are app marks kept beside the user's keys.
 */
package com.belvenix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belvenix.response.LoginResponse;
import com.belvenix.response.UserInfoData;
import com.google.gson.Gson;

/**
 * The signed-in user and the app's own marks, kept in SharedPreferences. Signed out, the user id
 * is -1 and the login status negative.
 */
public class UserUtils {

    private static final String PREFS = "user";

    /**
     * Package-private so UserInfoUtil can write into the same file.
     */
    static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores the user of a successful sign-in. */
    public static void saveLogin(Context ctx, LoginResponse login) {
        // Takes uid, username, nickname and avatar from login.data, but token, userkey, mobile and
        // cflag from the response's top level; the whole data object is also kept as JSON for
        // getUserInfo.
        prefs(ctx).edit()
                .putInt("uid", login.data.uid)
                .putString("token", login.token)
                .putString("userkey", login.userkey)
                .putString("username", login.data.username)
                .putString("nickname", login.data.nickname)
                .putString("mobile", login.mobile)
                .putString("avatar", login.data.avator)
                .putString("userinfo", new Gson().toJson(login.data))
                .putString("cflag", login.cflag)
                .apply();
    }

    /** Stores the signed-in user's new nickname and avatar (its address) after an edit. */
    public static void saveProfile(Context ctx, String nickname, String avatar) {
        // Needs a user already stored by saveLogin: the JSON copy is read back, changed and
        // written again so that it agrees with the separate nickname and avatar keys.
        UserInfoData user = new Gson().fromJson(getUserInfo(ctx), UserInfoData.class);
        user.nickname = nickname;
        user.avator = avatar;
        prefs(ctx).edit().putString("nickname", nickname).putString("avatar", avatar)
                .putString("userinfo", new Gson().toJson(user)).apply();
    }

    public static int getUserId(Context ctx) {
        return prefs(ctx).getInt("uid", -1);
    }

    public static int getUid(Context ctx) {
        return getUserId(ctx);
    }

    public static boolean isLogin(Context ctx) {
        // Any stored uid of 0 or more counts as signed in; the -1 default means no uid was ever
        // stored.
        return getUserId(ctx) >= 0;
    }

    public static int getLoginStatus(Context ctx) {
        return isLogin(ctx) ? 1 : -1;
    }

    public static String getToken(Context ctx) {
        return prefs(ctx).getString("token", "");
    }

    /** A page on the app's server gets the user's id and token added to its link; any other link stays as it is. */
    public static String getLinkUrl(Context ctx, String url) {
        if (!UrlUtil.isServerPage(url)) {
            return url;
        }
        // Example: a server url ending "?from=app", with uid 1, gets "&uid=1&token=" plus the
        // URI-encoded token; a url without "?" gets "?uid=" instead. The uid is appended
        // unencoded, and when signed out it is -1.
        return url + (url.contains("?") ? "&" : "?") + "uid=" + getUid(ctx) + "&token=" + Uri.encode(getToken(ctx));
    }

    public static String getUserKey(Context ctx) {
        return prefs(ctx).getString("userkey", "");
    }

    public static String getUserInfo(Context ctx) {
        return prefs(ctx).getString("userinfo", "");
    }

    public static String getUserName(Context ctx) {
        return prefs(ctx).getString("username", "");
    }

    public static String getNickName(Context ctx) {
        return prefs(ctx).getString("nickname", "");
    }

    public static String getMobile(Context ctx) {
        return prefs(ctx).getString("mobile", "");
    }

    public static String getUserMobile(Context ctx) {
        return getMobile(ctx);
    }

    public static String getUserAvatar(Context ctx) {
        return prefs(ctx).getString("avatar", "");
    }

    public static String getCflag(Context ctx) {
        return prefs(ctx).getString("cflag", "");
    }

    /** Seconds the splash ad is shown, or "" when there is no ad. */
    public static String getAdDuration(Context ctx) {
        return prefs(ctx).getString("ad_duration", "");
    }

    public static void setAdDuration(Context ctx, String duration) {
        prefs(ctx).edit().putString("ad_duration", duration).apply();
    }

    /** The user's own folder name under the app's folders. */
    public static String getUserDirName(Context ctx) {
        // Signed out, this is "-1", so all signed-out use shares one folder.
        return String.valueOf(getUserId(ctx));
    }

    public static int getSavedVersionCode(Context ctx) {
        return prefs(ctx).getInt("version_code", 0);
    }

    public static void saveVersionCode(Context ctx, int versionCode) {
        prefs(ctx).edit().putInt("version_code", versionCode).apply();
    }

    public static int getCurrentVersionCode(Context ctx) {
        try {
            // Falls back to 0, the same value as getSavedVersionCode's default, when the package
            // can't be found.
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isFirstLaunch(Context ctx) {
        // Stays true until setFirstLaunch(false) is stored.
        return prefs(ctx).getBoolean("first_launch", true);
    }

    public static void setFirstLaunch(Context ctx, boolean firstLaunch) {
        prefs(ctx).edit().putBoolean("first_launch", firstLaunch).apply();
    }
}
