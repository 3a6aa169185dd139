/*
 * Serializable record for one coupon entry; every field, including the coordinates and stock, is
 * kept as a string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CouponListData implements Serializable {

    public String id;
    public String cid;
    public String imgurl;
    public String name;
    public String credit;
    public String isok;
    public String longitude;
    public String latitude;
    public String stock;
}
