/*
 * The detail carries every CouponListData field plus the countdown, as a long.
 */
package com.belvenix.response;

/**
 * A coupon, as its detail or after its exchange; lefttime is the seconds left to exchange it.
 */
public class CouponDetailResponse extends StatusResponse {
    public CouponDetailData data;

    public static class CouponDetailData extends CouponListData {
        public long lefttime;
    }
}
