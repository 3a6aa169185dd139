/*
 * Derives every server address from the mutable host field, so changing host moves all API calls
 * and page checks at once.
 */
package com.belvenix.util;

/**
 * Addresses on the app's server. Every request goes to one base address, held in {@link #host}.
 */
public class UrlUtil {

    /** The server's base address; tests and the start command point it at the stand-in. */
    public static String host = "http://app.example";

    /** The address of one API of the server's plugin, such as "get_about_by_flag". */
    public static String api(String name) {
        // For example api("get_version") gives host + "/plugin.php?id=cutv_shake:api_get_version".
        return host + "/plugin.php?id=cutv_shake:api_" + name;
    }

    /** Whether url is a page on the app's server, the one site that is given the user's id, key and data. */
    public static boolean isServerPage(String url) {
        // The trailing slash stops a match on an address that only begins with host's text and
        // carries more characters before the path.
        return url != null && url.startsWith(host + "/");
    }

    /** The web wheel's page on the server, for the user of uid and userKey. */
    public static String getWheelUrl(String uid, String userKey) {
        // The uid and key are appended as given, without encoding.
        return api("get_wheel_page") + "&uid=" + uid + "&userkey=" + userKey;
    }
}
