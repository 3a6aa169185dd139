/*
 * Runs the home page: a pager of banner images with indicator dots, a one-time popup after an
 * upgrade, and a reload on the ACTION_REFRESH broadcast. onCreate registers the receiver and
 * starts RefreshHomeTask with true. When the banners arrive, that task rebuilds one image and one
 * dot per banner, returns to the first banner and starts the run loop. run sends message 1 to
 * HomePageBannerHandler every INTERVAL ms until onDestroy removes all callbacks, and
 * scrollBackward holds the step direction between runs.
 */
package com.belvenix.shakeshake;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvenix.myfragment.FrameActivity;
import com.belvenix.response.HomeBannerResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.UserUtils;

/**
 * The home page, the main screen when CommonUtils.isFrameEnabled is false: banners that step
 * back and forth every few seconds, the what's-new popup after an upgrade, and a silent reload
 * of the banners on the refresh broadcast.
 */
public class HomePageActivity extends BaseSwipeBackActivity implements Runnable {

    /** The broadcast that reloads the home page. */
    public static final String ACTION_REFRESH = "com.belvenix.shakeshakestglt.REFRESH";
    /**
     * Milliseconds between banner steps, 5 seconds.
     */
    static final int INTERVAL = 5000;

    /**
     * Cleared on every banner load, so stepping starts over from banner 0.
     */
    boolean scrollBackward;
    ViewPager bannerPager;
    HomeBannerResponse bannerResponse;
    Dialog popupDialog;
    RadioGroup indicatorGroup;
    TextView bannerTitle;
    /**
     * The loading text and the banner layout; HomePageSwitchRunnable is posted after each load.
     */
    View switchOutView, switchInView;
    final List<View> bannerViews = new ArrayList<View>();
    HomePageBannerHandler handler = new HomePageBannerHandler(this);
    HomePageReceiver receiver = new HomePageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        // True while this screen exists, and cleared again in onDestroy.
        FrameActivity.running = true;
        ((TextView) findViewById(R.id.textviewtitle)).setText(R.string.app_name);
        switchOutView = findViewById(R.id.textViewLoading);
        switchInView = findViewById(R.id.bannerLayout);
        indicatorGroup = (RadioGroup) findViewById(R.id.indicatorGroup);
        bannerTitle = (TextView) findViewById(R.id.bannerTitle);
        bannerPager = (ViewPager) findViewById(R.id.bannerPager);
        bannerPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return bannerViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The stored view is its own page key, which is why isViewFromObject compares
                // identity.
                container.addView(bannerViews.get(position));
                return bannerViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop every page on notifyDataSetChanged, so a
                // reload with other banners shows the new views.
                return POSITION_NONE;
            }
        });
        bannerPager.setOnPageChangeListener(new HomePagePageChangeListener(this));
        registerReceiver(receiver, new IntentFilter(ACTION_REFRESH));
        // The version code is saved before the popup shows, so it appears once per upgrade;
        // because it cannot be cancelled, only buttonClose dismisses it.
        if (UserUtils.getSavedVersionCode(this) < UserUtils.getCurrentVersionCode(this)) {
            UserUtils.saveVersionCode(this, UserUtils.getCurrentVersionCode(this));
            View view = getLayoutInflater().inflate(R.layout.newversionfunction, null);
            popupDialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).show();
            view.findViewById(R.id.buttonClose).setOnClickListener(new HomePageDismissListener(this));
        }
        // True means not silent: a failed first load goes through succeeded.
        new RefreshHomeTask().execute(true);
    }

    /** Moves the banners one step and comes again after the interval. */
    @Override
    public void run() {
        handler.sendEmptyMessage(1);
        // Reposting itself keeps the loop going until removeCallbacks stops it.
        handler.postDelayed(this, INTERVAL);
    }

    /** A banner's web page, with the user's uid and token added when the page is on the app's server. */
    String getLinkUrl(int pos) {
        // pos is the banner index that was stored as the clicked image's id.
        return UserUtils.getLinkUrl(this, bannerResponse.data[pos].link_content);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending run and message, which ends the banner loop.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(receiver);
        FrameActivity.running = false;
        super.onDestroy();
    }

    /** Loads the banners; with false it refreshes silently, leaving the page as it is on failure. */
    class RefreshHomeTask extends AsyncTask<Object, Void, HomeBannerResponse> {
        boolean silent;

        @Override
        protected HomeBannerResponse doInBackground(Object... params) {
            // The task is silent only for exactly Boolean.FALSE, so true, null or any other value
            // loads normally; the flag is written here and is read later in onPostExecute.
            silent = Boolean.FALSE.equals(params[0]);
            return ApiClient.get(HomeBannerResponse.class, "get_home_banner");
        }

        @Override
        protected void onPostExecute(HomeBannerResponse response) {
            // The silent path checks status "1" itself instead of using succeeded, so a silent
            // failure keeps the old banners.
            if (silent ? response == null || !"1".equals(response.status) : !succeeded(response)) {
                return;
            }
            bannerResponse = response;
            bannerViews.clear();
            indicatorGroup.removeAllViews();
            // Dot ids and image ids both run from 0 to n-1, matching the banner indices.
            for (int i = 0; i < response.data.length; i++) {
                View dot = getLayoutInflater().inflate(R.layout.radiobutton, indicatorGroup, false);
                dot.setId(i);
                indicatorGroup.addView(dot);
                ImageView image = new ImageView(HomePageActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.displayImage(response.data[i].img, image);
                // The click listener reads the banner's index from the id.
                image.setId(i);
                image.setOnClickListener(new HomePageClickListener(HomePageActivity.this));
                bannerViews.add(image);
            }
            bannerPager.getAdapter().notifyDataSetChanged();
            scrollBackward = false;
            bannerPager.setCurrentItem(0);
            // setCurrentItem(0) may not report a page change when the pager is already on 0, so
            // the selection is applied directly to sync the dot and title.
            new HomePagePageChangeListener(HomePageActivity.this).onPageSelected(0);
            // The pending run is removed before a new one is posted, so repeated reloads never
            // start a second loop.
            handler.removeCallbacks(HomePageActivity.this);
            handler.postDelayed(HomePageActivity.this, INTERVAL);
            handler.post(new HomePageSwitchRunnable(HomePageActivity.this));
        }
    }
}
