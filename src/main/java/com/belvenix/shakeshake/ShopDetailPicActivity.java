/*
 * Shows one picture full screen and closes when the picture is tapped. showPicture reads the
 * "type" and "pic" extras. For "shop" it passes the pic string to ImageLoadUtil to load into the
 * ImageView. For "ugc" it decodes the pic with CommonUtil.decodeBitmap, bounded by the screen's
 * pixel size, and keeps the Bitmap so onDestroy can recycle it. Any other type leaves the view as
 * the layout sets it and registers no click listener.
 */
package com.belvenix.shakeshake;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.CommonUtil;
import com.belvenix.util.ImageLoadUtil;

public class ShopDetailPicActivity extends BaseSwipeBackActivity implements View.OnClickListener {

	ImageView imageView;
	String type;

	/**
	 * Set only on the "ugc" path. onDestroy recycles it and then nulls it, so the isRecycled check
	 * and the null check keep it from being recycled twice.
	 */
	Bitmap picBitmap = null;
	int screenWidth, screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail_pic);
		showPicture();
	}

	public void showPicture() {
		imageView = (ImageView) findViewById(R.id.imageViewShow);
		type = getIntent().getStringExtra("type");

		if ("shop".equals(type)) {
			ImageLoadUtil.displayImage(getIntent().getStringExtra("pic"), imageView);
			imageView.setVisibility(View.VISIBLE);
			imageView.setOnClickListener(this);

		} else if ("ugc".equals(type)) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;

			picBitmap = CommonUtil.decodeBitmap(getIntent().getStringExtra("pic"), screenWidth,
					screenHeight, false);
			imageView.setImageBitmap(picBitmap);
			imageView.setVisibility(View.VISIBLE);
			imageView.setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewShow:
			finish();
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (picBitmap != null && !picBitmap.isRecycled()) {
			picBitmap.recycle();
			picBitmap = null;
		}
	}

}
