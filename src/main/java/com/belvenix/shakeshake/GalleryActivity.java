/*
 * Lists the device's image buckets in a grid via AlbumHelper; tapping one opens ImageGridActivity
 * with that bucket's image list and closes this screen. loadData must run before setupGrid, since
 * the adapter is built from buckets. loadData also decodes the static placeholderBitmap, which
 * other classes can read.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belvenix.util.AlbumHelper;
import com.belvenix.response.ImageBucket;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.wheel.adapter.ImageBucketAdapter;

import java.io.Serializable;
import java.util.List;

public class GalleryActivity extends BaseSwipeBackActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	List<ImageBucket> buckets;
	GridView gridView;
	ImageBucketAdapter adapter;// 自定义的适配器
	AlbumHelper albumHelper;
	public static Bitmap placeholderBitmap;// 这是占位的图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		albumHelper = AlbumHelper.getInstance();// 初始化
		albumHelper.init(getApplicationContext());
		loadData();
		setupGrid();
	}

	private void loadData() {
		// 获取数据，结果放到了一个bucketlist里。
		buckets = albumHelper.getImageBuckets(false);
		placeholderBitmap = BitmapFactory.decodeResource(
				this.getResources(), R.drawable.icon_addpic_unfocused);
	}

	private void setupGrid() {
		gridView = (GridView) findViewById(R.id.gridview);
		// 向GridView装东西
		adapter = new ImageBucketAdapter(this, buckets);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(GalleryActivity.this, ImageGridActivity.class);
		// The list is cast to Serializable for the extra, so the bucket's imageList must be a
		// serializable list type or the cast fails at runtime.
		intent.putExtra("imagelist", (Serializable) buckets.get(position).imageList);
		startActivity(intent);
		// Finishing here means going back from the image grid does not return to this screen.
		finish();
	}
}
