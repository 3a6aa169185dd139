/*
 * One live entry with id, title, thumburl, liveurl and type, all strings.
 */
package com.belvenix.response;

public class LiveData {
    public String id;
    public String title;
    public String thumburl;
    public String liveurl;
    public String type;
}
