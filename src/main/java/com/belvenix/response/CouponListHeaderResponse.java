/*
 * Status and message from StatusResponse, plus the categories as an array.
 */
package com.belvenix.response;

/**
 * The coupon categories.
 */
public class CouponListHeaderResponse extends StatusResponse {
    public CouponListHeaderData[] data;
}
