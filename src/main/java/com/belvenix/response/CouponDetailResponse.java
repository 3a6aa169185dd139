package com.belvenix.response;

/**
 * A coupon, as its detail or after its exchange; lefttime is the seconds left to exchange it.
 */
public class CouponDetailResponse {
    public String status;
    public String message;
    public CouponDetailData data;

    public static class CouponDetailData extends CouponListData {
        public long lefttime;
    }
}
