/*
 * Serializable, so a post can be put into a Bundle; all four fields are strings.
 */
package com.belvenix.response;

import java.io.Serializable;

/**
 * A compere's post: its title, its compere (author), its date and its page (link_content).
 */
public class CompereData implements Serializable {
    public String title;
    public String author;
    public String dateline;
    public String link_content;
}
