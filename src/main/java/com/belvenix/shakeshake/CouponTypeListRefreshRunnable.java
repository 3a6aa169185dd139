package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

/**
 * Runnable posted by the refresh listener to start the actual refresh.
 */
class CouponTypeListRefreshRunnable implements Runnable {

    final CouponTypeListRefreshListener couponTypeListRefreshListener;

    CouponTypeListRefreshRunnable(
            CouponTypeListRefreshListener couponTypeListRefreshListener) {
        this.couponTypeListRefreshListener = couponTypeListRefreshListener;
    }

    @Override
    public void run() {
        // 刷新列表
        CouponTypeListActivity.CouponTypeRefreshTask refresh = couponTypeListRefreshListener.activity.new CouponTypeRefreshTask();
        if (!(refresh instanceof AsyncTask)) {
            refresh.execute();
        }else{
            NBSAsyncTaskInstrumentation.execute(refresh, new Object[0]);
        }
    }
}
