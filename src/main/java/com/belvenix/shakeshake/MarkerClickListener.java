/*
 * When MapActivity's location marker is tapped, builds a black-text button holding the address and
 * shows it as the map's info window just above the marker. The window is kept in
 * activity.infoWindow so that MarkerDragListener can clear it.
 */
package com.belvenix.shakeshake;

import android.graphics.Color;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.belvenix.shakeshakestglt.R;

/**
 * Shows the address in a bubble above the tapped location marker.
 */
class MarkerClickListener implements OnMarkerClickListener {

    final MapActivity activity;

    MarkerClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Taps on any other marker show nothing.
        if (marker == activity.marker) {
            Button button = new Button(activity.getApplicationContext());
            button.setTextColor(Color.BLACK);
            button.setBackgroundResource(R.drawable.popup);
            button.setText(activity.address);
            // The y offset of -50 lifts the bubble above the marker's point.
            activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), marker.getPosition(), -50, null);
            activity.baiduMap.showInfoWindow(activity.infoWindow);
        }
        // Every tap is reported as handled, including taps on other markers.
        return true;
    }
}
