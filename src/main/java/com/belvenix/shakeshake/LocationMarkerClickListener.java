/*
 * Handles map marker taps by building a black-text button with the popup background, labeling it
 * with the matching coupon's name and showing it as an info window at the marker. The marker's
 * position in the activity's markers list is used as the index into couponResponse.data, so both
 * must stay in the same order. A LocationInfoWindowClickListener carrying that index handles taps
 * on the window.
 */
package com.belvenix.shakeshake;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.belvenix.util.CommonUtils;
import com.belvenix.shakeshakestglt.R;

class LocationMarkerClickListener implements
        OnMarkerClickListener {

    final MyLocationActivity activity;

    LocationMarkerClickListener(MyLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Button button = new Button(activity.getApplicationContext());
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        CommonUtils.adjustTextSize(activity, 15.0F);
        button.setBackgroundResource(R.drawable.popup);
        if (activity.markers != null) {
            if (activity.markers.contains(marker)) {
                int index = activity.markers.indexOf(marker);
                button.setText(activity.couponResponse.data[index].name);
                OnInfoWindowClickListener listener = new LocationInfoWindowClickListener(this, index);
                LatLng ll = marker.getPosition();
                // The window is a bitmap snapshot of the button, placed with a y offset of -50
                // from the marker's position and stored in the activity's infoWindow field.
                activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -50, listener);
                activity.baiduMap.showInfoWindow(activity.infoWindow);
            }
        }
        return true;
    }

}
