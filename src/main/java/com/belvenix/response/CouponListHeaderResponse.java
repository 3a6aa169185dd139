package com.belvenix.response;

/**
 * The coupon categories.
 */
public class CouponListHeaderResponse {
    public String status;
    public String message;
    public CouponListHeaderData[] data;
}
