package com.belvenix.response;

/**
 * A page of coupons, or all the coupons of a place.
 */
public class CouponListResponse {
    public String status;
    public String message;
    public CouponListData[] data;
    public InfoData info;
}
