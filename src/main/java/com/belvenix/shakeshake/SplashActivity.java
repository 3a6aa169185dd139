/*
 * Start screen. StartTask reads the first-launch flag and the channel flag `cflag`. On later
 * launches with a non-empty `cflag`, it refreshes the cached splash ad and its duration. Home info
 * is always fetched, then passed to the guide screen on a first launch and to the ad screen
 * otherwise. The splash then finishes.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.belvenix.response.AdsResponse;
import com.belvenix.response.TVResponse_V1;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * The app's start: loads the home info, then opens the guide on the first launch; on a later one
 * it caches the splash ad of the user's channel and opens the ad screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new StartTask().execute();
    }

    class StartTask extends AsyncTask<Object, Void, TVResponse_V1> {
        /**
         * Read when the task is constructed, on the UI thread, before doInBackground runs.
         */
        private final boolean firstLaunch = UserUtils.isFirstLaunch(SplashActivity.this);
        private final String cflag = UserUtils.getCflag(SplashActivity.this);

        @Override
        protected TVResponse_V1 doInBackground(Object... params) {
            // The ad is fetched only on later launches with a non-empty channel flag.
            if (!firstLaunch && cflag.length() > 0) {
                AdsResponse ads = ApiClient.get(AdsResponse.class, "get_ads", "cflag", cflag);
                // Without a reply the ad cached before stays; a channel without an ad shows none.
                if (ads != null) {
                    // The cache file is named by cflag inside the image cache dir.
                    File file = new File(CommonUtils.imageCacheDir, cflag);
                    file.delete();
                    if ("1".equals(ads.status) && save(ads.ad.imgurl, file)) {
                        // The duration is stored only when the image was saved.
                        UserUtils.setAdDuration(SplashActivity.this, ads.duration);
                    }
                }
            }
            return ApiClient.get(TVResponse_V1.class, "get_home_info");
        }

        private boolean save(String url, File file) {
            try {
                InputStream in = new URL(url).openStream();
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
                return true;
            } catch (Exception e) {
                // A failed download removes the partial file, so no half-written ad stays cached.
                file.delete();
                return false;
            }
        }

        @Override
        protected void onPostExecute(TVResponse_V1 home) {
            Intent intent = new Intent(SplashActivity.this, firstLaunch ? GuideActivity.class : AdvertisementActivity.class);
            // Passed even when null, when the home request got no reply.
            intent.putExtra("homePageInfoResponse", home);
            startActivity(intent);
            // Finished, so back from the next screen does not return to the splash.
            finish();
        }
    }
}
