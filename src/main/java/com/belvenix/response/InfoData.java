/*
 * Example: page 2 with num 5 leaves pages 3 to 5 to load.
 */
package com.belvenix.response;

import java.io.Serializable;

/**
 * Paging of a list reply: num is the count of pages, page the one given.
 */
public class InfoData implements Serializable {
    public int num;
    public int page;
}
