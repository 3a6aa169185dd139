/*
 * Shows one place on a Baidu map. The launching intent supplies "x" and "y" coordinate strings and
 * an "addr" extra that is stored. onCreate builds the map at zoom 14, then addMarker drops a
 * draggable marker there and centers the map on it. Marker clicks and drags go to
 * MarkerClickListener and MarkerDragListener, which are each given this activity, and onPause,
 * onResume and onDestroy forward the lifecycle to the MapView.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.belvenix.shakeshakestglt.R;

/**
 * This shows how to place markers on a map.
 */
public class MapActivity extends BaseSwipeBackActivity implements
		View.OnClickListener {
	Button leftButton;
	TextView titleView;
	private MapView mapView;
	BaiduMap baiduMap;
	String address;
	String xCoord,yCoord;
	Marker marker;
	InfoWindow infoWindow;
	/**
	 * A single icon descriptor is shared by every marker that addMarker creates, including the one
	 * rebuilt by resetOverlay. It is recycled only in onDestroy.
	 */
	BitmapDescriptor markerIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_gcoding);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overlay);
		Intent intent = getIntent();
		address = intent.getStringExtra("addr");
		xCoord = intent.getStringExtra("x");
		yCoord = intent.getStringExtra("y");
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_map);
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		// The zoom is set before the marker is placed, and addMarker only moves the center, so
		// level 14 stays.
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14.0f));
		addMarker();
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonleft:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		}
	}

	/**
	 * add marker.
	 */
	public void addMarker() {
		// LatLng takes latitude first, so "y" is the latitude and "x" the longitude: x "116.4" and
		// y "39.9" give LatLng(39.9, 116.4). A missing extra makes parseDouble throw
		// NullPointerException, and a non-numeric one throws NumberFormatException.
		LatLng point = new LatLng(Double.parseDouble(yCoord),
				Double.parseDouble(xCoord));
		// 构建MarkerOption，用于在地图上添加Marker
		MarkerOptions option = new MarkerOptions().position(point)
				.icon(markerIcon).zIndex(9).draggable(true);
		// 在地图上添加Marker，并显示
		marker = (Marker) (baiduMap.addOverlay(option));
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
		baiduMap.setOnMarkerDragListener(new MarkerDragListener(this));
	}

	/**
	 * clear all.
	 */
	public void clearOverlay(View view) {
		baiduMap.clear();
	}

	public void resetOverlay(View view) {
		// clear removes every overlay, including the old marker, so the marker is rebuilt from the
		// same stored coordinates. clearOverlay ignores its view, which is why null is passed.
		clearOverlay(null);
		addMarker();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The MapView is destroyed before the icon is recycled, so the map no longer draws the
		// descriptor when it is freed.
		mapView.onDestroy();
		super.onDestroy();
		// 回收 bitmap 资源
		markerIcon.recycle();
	}
}
