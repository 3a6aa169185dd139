/*
 * Pages full screen through image URLs. onCreate reads the extras, then sets a PagerAdapter that
 * creates one PhotoView per page. Each PhotoView loads its URL and shares one tap listener. The
 * pager then jumps to the requested position. The page listener is called once by hand, so the
 * counter is filled for the first page shown.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenix.photoview.PhotoView;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ImageLoader;

/**
 * Pictures full screen (extras pictures, position, suffix: the text after the counter), one a
 * page; a tap hides or shows the title bar and the counter.
 */
public class PictureDetailActivity extends TitleBarActivity {

	String[] pictures;
	int position;
	String suffix;
	/**
	 * Starts true, since the bars are visible when the screen opens.
	 */
	boolean barsVisible = true;
	View topBar;
	TextView counterView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar starts with an empty title.
		setContentView(R.layout.activity_picture_detail, "");
		// Swipe-back is off, so a sideways swipe only turns pages.
		setSwipeBackEnable(false);
		pictures = getIntent().getStringArrayExtra("pictures");
		suffix = getIntent().hasExtra("suffix") ? getIntent().getStringExtra("suffix") : "";
		topBar = findViewById(R.id.topBar);
		counterView = (TextView) findViewById(R.id.textViewCounter);
		final PictureTapListener tapListener = new PictureTapListener(this);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pictures.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The PhotoView itself is the page key returned by instantiateItem, so the check
				// is identity.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				PhotoView photoView = new PhotoView(PictureDetailActivity.this);
				photoView.setOnViewTapListener(tapListener);
				ImageLoader.displayImage(pictures[position], photoView);
				container.addView(photoView);
				return photoView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The view is only removed; coming back to the page builds a new PhotoView and
				// loads the image again.
				container.removeView((View) object);
			}
		});
		PictureDetailPageListener pageListener = new PictureDetailPageListener(this);
		viewPager.setOnPageChangeListener(pageListener);
		// With no "position" extra the first picture is shown.
		viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
		pageListener.onPageSelected(viewPager.getCurrentItem());
	}
}
