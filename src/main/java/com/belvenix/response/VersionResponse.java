/*
 * versionCode is an int, so it can be compared numerically; name, url and description are strings.
 */
package com.belvenix.response;

/**
 * The newest version of the app as the server gives it.
 */
public class VersionResponse extends StatusResponse {
    public VersionData data;

    public static class VersionData {
        public int versionCode;
        public String versionName;
        public String url;
        public String description;
    }
}
