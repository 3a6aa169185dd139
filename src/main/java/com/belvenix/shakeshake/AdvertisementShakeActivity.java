/*
 * Shows a shaken-for advertisement. onCreate finds the image and title views and makes an
 * AdvertisementShakeListener. The listener receives accelerometer updates only between onResume
 * and onPause. LoadAdvertisementTask fetches an advertisement and puts its title and image on
 * screen; nothing in this class starts it, and the listener posts an AdvertisementShakeRunnable on
 * adImage when a shake is detected.
 */
package com.belvenix.shakeshake;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.response.AdsResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.ImageLoader;

/**
 * Shake the phone to see an advertisement: each shake shows the one that the server gives next.
 */
public class AdvertisementShakeActivity extends TitleBarActivity {

    SensorManager sensorManager;
    AdvertisementShakeListener shakeListener;
    ImageView adImage;
    TextView adTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement_shake, getString(R.string.title_activity_advertisement_shake));
        adImage = (ImageView) findViewById(R.id.imageViewAd);
        adTitle = (TextView) findViewById(R.id.textViewAd);
        // Held as a field because onResume and onPause register and unregister against it.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        shakeListener = new AdvertisementShakeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause limits shake detection to while the
        // screen is visible; SENSOR_DELAY_UI sets a moderate update rate.
        sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(shakeListener);
        super.onPause();
    }

    /** Loads the next advertisement and shows it. */
    class LoadAdvertisementTask extends AsyncTask<Object, Void, AdsResponse> {

        @Override
        protected AdsResponse doInBackground(Object... params) {
            // The request takes no parameters; the server decides which advertisement comes next.
            return ApiClient.get(AdsResponse.class, "get_shake_ad");
        }

        @Override
        protected void onPostExecute(AdsResponse response) {
            // A status of "1" means success. A null response gets the network_error toast; any
            // other status shows the server's message, and the current advertisement stays on
            // screen.
            if (response == null || !"1".equals(response.status)) {
                CommonUtils.showToast(AdvertisementShakeActivity.this, response == null ? getString(R.string.network_error) : response.message);
                return;
            }
            adTitle.setText(response.ad.title);
            // The image is loaded from imgurl into adImage, while the title is set right away.
            ImageLoader.displayImage(response.ad.imgurl, adImage);
        }
    }
}
