/*
 * orderstate is a string, so codes compare as "2", not 2; num and credits are ints, total a
 * string.
 */
package com.belvenix.response;

import java.io.Serializable;

/**
 * A group-buy order. orderstate: 1 unpaid, 2 paid, 3 cancelled, 4 shipped, 5 refund asked, 6 done.
 */
public class GrouponOrderData implements Serializable {
    public String order_no;
    public String orderstate;
    public String name;
    public int num;
    public int credits;
    public String total;
}
