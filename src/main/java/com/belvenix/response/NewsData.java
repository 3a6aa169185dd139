/*
 * Serializable news entry; every field, including date and linktype, is kept as a string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class NewsData implements Serializable {
    public String tid;
    public String link_content;
    public String img;
    public String title;
    public String date;
    public String link_share;
    public String linktype;
}
