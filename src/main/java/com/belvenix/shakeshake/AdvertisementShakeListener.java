/*
 * Turns accelerometer readings into shakes. Each reading's acceleration magnitude minus gravity is
 * compared with a threshold; once a shake is accepted, a one-second window is set, the picture's
 * shake animation starts, and an AdvertisementShakeRunnable is posted to the picture view.
 */
package com.belvenix.shakeshake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import com.belvenix.shakeshakestglt.R;

/**
 * Watches the accelerometer: a shake, at most one a second, shakes the picture and posts the
 * advertisement's load.
 */
class AdvertisementShakeListener implements SensorEventListener {

    final AdvertisementShakeActivity activity;
    /**
     * The uptime in ms before which shakes are ignored; it starts at 0, so the first strong
     * reading always counts.
     */
    long nextShakeTime;

    AdvertisementShakeListener(AdvertisementShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = SystemClock.uptimeMillis();
        // A shake: 12 m/s² or more beyond gravity.
        if (Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH > 12 && now >= nextShakeTime) {
            // Sets a one-second window so a single shake, which sends many strong readings,
            // triggers only once.
            nextShakeTime = now + 1000;
            activity.adImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
            // Posting places the runnable on the UI thread queue, after the animation has started.
            activity.adImage.post(new AdvertisementShakeRunnable(this));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
