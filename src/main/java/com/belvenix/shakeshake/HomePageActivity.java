package com.belvenix.shakeshake;

/**
 * The home page, the main screen when CommonUtils.isFrameEnabled is false (it is true, so the ad
 * screen opens FrameActivity). Its banner, popup and refresh are written with the home-page part.
 */
public class HomePageActivity extends BaseSwipeBackActivity {
}
