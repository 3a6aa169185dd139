package com.belvenix.response;

/**
 * A page of coupons, or all the coupons of a place.
 */
public class CouponListResponse extends PageResponse<CouponListData> {
}
