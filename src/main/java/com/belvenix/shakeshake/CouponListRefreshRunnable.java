/*
 * Starts a new refresh task on the listener's activity each time it runs; a new task is created
 * every run because an AsyncTask can execute only once.
 */
package com.belvenix.shakeshake;



/**
 * Runnable posted by the refresh listener to start the actual refresh.
 */
class CouponListRefreshRunnable implements Runnable {

    final CouponListRefreshListener couponListRefreshListener;

    CouponListRefreshRunnable(CouponListRefreshListener couponListRefreshListener) {
        this.couponListRefreshListener = couponListRefreshListener;
    }

    @Override
    public void run() {
        couponListRefreshListener.activity.new CouponListRefreshTask().execute();
    }
}
