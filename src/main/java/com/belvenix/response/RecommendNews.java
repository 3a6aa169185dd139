/*
 * Serializable news entry with the same link fields as NewsData but without a date.
 */
package com.belvenix.response;

import java.io.Serializable;

public class RecommendNews implements Serializable {
    public String tid;
    public String linktype;
    public String link_content;
    public String title;
    public String img;
    public String link_share;
}
