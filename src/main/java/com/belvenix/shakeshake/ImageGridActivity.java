/*
 * Shows one bucket's images, received as the imagelist extra, in a grid whose adapter is given
 * handler. Item clicks, selection counting and the done button are handed to
 * ImageGridItemClickListener, ImageGridSelectionListener and ImageGridDoneListener, each given
 * this activity.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;

import com.belvenix.util.AlbumHelper;
import com.belvenix.response.ImageItem;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.wheel.adapter.ImageGridAdapter;

import java.util.List;

public class ImageGridActivity extends BaseSwipeBackActivity{

	Button backButton;
	List<ImageItem> images;
	GridView gridView;
	ImageGridAdapter imageAdapter;
	AlbumHelper albumHelper;

	/**
	 * Created when the activity is constructed, before onCreate, so it already exists when
	 * setupGrid passes it to the adapter.
	 */
	Handler handler=new ImageGridHandler(ImageGridActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		albumHelper = AlbumHelper.getInstance();
		albumHelper.init(getApplicationContext());
		Intent intent=getIntent();
		// 获得序列化数据
		images = (List<ImageItem>) intent.getSerializableExtra("imagelist");
		// 填充文件
		setupGrid();
		backButton=(Button) findViewById(R.id.bt);
		backButton.setOnClickListener(new ImageGridDoneListener(this));
	}

	private void setupGrid() {
		gridView = (GridView) findViewById(R.id.gridview);
		// A transparent selector, ColorDrawable(0), hides the default highlight on tapped cells.
		gridView.setSelector(new ColorDrawable(0));
		imageAdapter = new ImageGridAdapter(this,images,handler);
		gridView.setAdapter(imageAdapter);
		imageAdapter.setSelectCountListener(new ImageGridSelectionListener(this));
		gridView.setOnItemClickListener(new ImageGridItemClickListener(this));
	}

}
