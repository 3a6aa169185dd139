/*
 * Runnable that, when run, starts a new LoadAdvertisementTask on the activity held by the given
 * listener.
 */
package com.belvenix.shakeshake;



class AdvertisementShakeRunnable implements Runnable {

    final AdvertisementShakeListener parent;

    AdvertisementShakeRunnable(AdvertisementShakeListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.new LoadAdvertisementTask().execute();
    }

}
