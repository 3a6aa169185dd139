/*
 * When the location marker is dragged, hides the address bubble and clears activity.infoWindow;
 * the bubble only returns on the next tap.
 */
package com.belvenix.shakeshake;

import com.baidu.mapapi.map.BaiduMap.OnMarkerDragListener;
import com.baidu.mapapi.map.Marker;

/**
 * Takes the address bubble away when the location marker is dragged off its point.
 */
class MarkerDragListener implements OnMarkerDragListener {

    final MapActivity activity;

    MarkerDragListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        activity.baiduMap.hideInfoWindow();
        // Clearing the field keeps activity.infoWindow in step with what the map shows.
        activity.infoWindow = null;
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
    }
}
