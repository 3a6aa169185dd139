/*
 * One class serves both the list and the detail. Fields that are not set stay at Java defaults:
 * null for the objects, 0 for lefttime, limit_count and max_credits. Prices are strings.
 */
package com.belvenix.response;

import java.io.Serializable;

/**
 * A group-buy deal: the list gives group_id, name, imgurl and its base price; the detail adds
 * the text, the seconds left, the per-user limit (0: none), the most credits an order may use and
 * the options.
 */
public class GrouponData implements Serializable {
    public String group_id;
    public String name;
    public String imgurl;
    public String price;
    public String content;
    public long lefttime;
    public int limit_count;
    public int max_credits;
    public GrouponOption[] options;
}
