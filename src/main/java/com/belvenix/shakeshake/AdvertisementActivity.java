/*
 * Splash screen that shows the cached ad image for the stored cflag for a stored number of
 * seconds, then opens FrameActivity or HomePageActivity, chosen by CommonUtils.isFrameEnabled. A
 * Timer runs AdSkipTask, which cancels the timer on its first run and passes on the
 * homePageInfoResponse extra it received.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;
import com.belvenix.myfragment.FrameActivity;
import com.belvenix.shakeshakestglt.R;

import java.util.Timer;
import java.util.TimerTask;

public class AdvertisementActivity extends BaseSwipeBackActivity {

	Timer timer;
	AdSkipTask adTask;
	ImageView adImage;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisement);

		timer = new Timer();
		adTask = new AdSkipTask();
		adImage = (ImageView) findViewById(R.id.imageView_ad);
		String cflag = UserUtils.getCflag(this);
		Drawable ad = CommonUtils.loadDrawable(CommonUtils.imageCacheDir + "/" + cflag);
		String duration = UserUtils.getAdDuration(this);
		// Duration is in seconds, e.g. "3" waits 3000 ms. With no cached image, or a duration that
		// is not a whole number of seconds above zero, the task runs after about 1 ms.
		int skipTime = duration.matches("\\d{1,6}") ? Integer.valueOf(duration) : 0;
		if(ad != null && skipTime > 0) {
			adImage.setImageDrawable(ad);
			// The period argument has no effect in practice, because the task cancels the timer on
			// its first run.
			timer.schedule(adTask, skipTime * 1000, skipTime * 1000);
		}else {
			timer.schedule(adTask, 1,1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops the pending task when the screen is left before the delay ends, so
		// no next screen opens afterwards.
		timer.cancel();
		adTask.cancel();
		timer = null;
		adTask = null;
	}

	public class AdSkipTask extends TimerTask {

		@Override
		public void run() {
			// Runs on the timer thread, so startActivity and finish are called from that thread.
			timer.cancel();
			adTask.cancel();
			if (CommonUtils.isFrameEnabled) {
				Intent intent = new Intent(AdvertisementActivity.this, FrameActivity.class);
				intent.putExtra("homePageInfoResponse", getIntent().getSerializableExtra("homePageInfoResponse"));
				startActivity(intent);
				finish();
			} else {
				Intent it = new Intent(AdvertisementActivity.this, HomePageActivity.class);
				it.putExtra("homePageInfoResponse", getIntent().getSerializableExtra("homePageInfoResponse"));
				startActivity(it);
				finish();
			}
		}

	}
}
