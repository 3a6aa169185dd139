/*
 * Delayed step of the typed coupon list refresh: run starts a new CouponTypeRefreshTask on the
 * activity, reached through the listener that posted it.
 */
package com.belvenix.shakeshake;



class CouponTypeListRefreshRunnable implements Runnable {

    final CouponTypeListRefreshListener couponTypeListRefreshListener;

    CouponTypeListRefreshRunnable(
            CouponTypeListRefreshListener couponTypeListRefreshListener) {
        this.couponTypeListRefreshListener = couponTypeListRefreshListener;
    }

    @Override
    public void run() {
        // 刷新列表
        couponTypeListRefreshListener.activity.new CouponTypeRefreshTask().execute();
    }
}
