package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

/**
 * Posted work that starts an advertisement load on the activity held by the shake listener.
 */
class AdvertisementShakeRunnable implements Runnable {

    final AdvertisementShakeListener parent;

    AdvertisementShakeRunnable(AdvertisementShakeListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        AdvertisementShakeActivity.LoadAdvertisementTask task = parent.activity.new LoadAdvertisementTask();
        Object[] params = new Object[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

}
