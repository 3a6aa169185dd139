/*
 * First-launch guide that pages through three images in a ViewPager, with a row of dot indicators.
 * The adapter reports Integer.MAX_VALUE pages and maps each position onto the three ImageViews
 * with a modulo. Once the pager scrolls onto the last image, the guide marks first launch as done
 * and opens FrameActivity, passing on the homePageInfoResponse extra.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvenix.util.UserUtils;
import com.belvenix.myfragment.FrameActivity;
import com.belvenix.shakeshakestglt.R;

public class GuideActivity extends BaseSwipeBackActivity implements
		ViewPager.OnPageChangeListener {

	private ViewPager viewPager;

	private ImageView[] pages;
	private ImageView[] indicators;
	private int[] pageResources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		pageResources = new int[] {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};
		indicators = new ImageView[pageResources.length];
		// One 10 by 10 pixel indicator per page, with 5 pixel side margins; the first starts
		// focused.
		for (int i = 0; i < indicators.length; i++) {
			ImageView imageView = new ImageView(GuideActivity.this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			imageView.setLayoutParams(layoutParams);
			indicators[i] = imageView;
			if (i == 0) {
				indicators[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicators[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			viewGroup.addView(imageView);
		}

		pages = new ImageView[pageResources.length];
		for (int i = 0; i < pages.length; i++) {
			ImageView imageView = new ImageView(GuideActivity.this);
			// android:scaleType="centerCrop"
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			pages[i] = imageView;
			pages[i].setBackgroundResource(pageResources[i]);
		}

		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// With three images this fires when position reaches 2, which is as soon as the third page
		// is being scrolled, before that page settles.
		if (position == pageResources.length - 1) {
			UserUtils.setFirstLaunch(this, false);
			Intent intent = new Intent();
			intent.setClass(GuideActivity.this, FrameActivity.class);
			intent.putExtra("homePageInfoResponse", this.getIntent().getSerializableExtra("homePageInfoResponse"));
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The modulo keeps the index within 0 to 2, e.g. position 4 maps to indicator 1.
		int current = position % pages.length;
		updateIndicators(current);
	}

	private void updateIndicators(int current) {
		for (int j = 0; j < indicators.length; j++) {
			if (j == current) {
				indicators[j].setImageResource(R.drawable.page_indicator_focused);
			} else {
				indicators[j]
						.setImageResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	/**
	 * Reports Integer.MAX_VALUE pages so swiping never meets an end; the three views are reused by
	 * position modulo 3.
	 */
	public class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Works because instantiateItem returns the page view itself as its key.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pages[position % pages.length]);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages[position % pages.length], 0);
			// Returns the view itself as the page key, which is what isViewFromObject compares
			// against.
			return pages[position % pages.length];
		}
	}
}
