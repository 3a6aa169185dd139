package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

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
        CouponListActivity_V1.CouponListRefreshTask refresh = couponListRefreshListener.activity.new CouponListRefreshTask();
        if (!(refresh instanceof AsyncTask)) {
            refresh.execute();
        } else {
            NBSAsyncTaskInstrumentation.execute(refresh, new Object[0]);
        }
    }
}
