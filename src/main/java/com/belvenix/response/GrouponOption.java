/*
 * option_id and price are strings; stock is a whole-number count.
 */
package com.belvenix.response;

import java.io.Serializable;

/**
 * One choice of a deal, with its own price and stock.
 */
public class GrouponOption implements Serializable {
    public String option_id;
    public String name;
    public String price;
    public int stock;
}
