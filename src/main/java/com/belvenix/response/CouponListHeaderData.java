/*
 * A Serializable holder of three strings with no behaviour of its own.
 */
package com.belvenix.response;

import java.io.Serializable;

/**
 * A coupon category: its id, name and logo address.
 */
public class CouponListHeaderData implements Serializable {
    public String cid;
    public String category_name;
    public String category_logo;
}
