/*
 * Two public strings with no behaviour; imgurl holds the picture.
 */
package com.belvenix.response;

/**
 * One advertisement: its title and picture.
 */
public class ADData {
    public String title;
    public String imgurl;
}
