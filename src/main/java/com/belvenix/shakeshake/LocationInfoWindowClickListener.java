/*
 * Click handler for a map info window that opens CouponDetailActivity for the coupon at the stored
 * index in the activity's couponResponse data, with gestures turned off.
 */
package com.belvenix.shakeshake;

import android.content.Intent;

import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.belvenix.shakeshakestglt.R;

class LocationInfoWindowClickListener implements OnInfoWindowClickListener {

    /**
     * Index into couponResponse.data, taken from the clicked marker's position in the activity's
     * markers list.
     */
    private final int index;

    final LocationMarkerClickListener markerListener;

    LocationInfoWindowClickListener(LocationMarkerClickListener markerListener, int position) {
        this.markerListener = markerListener;
        this.index = position;
    }

    @Override
    public void onInfoWindowClick() {
        Intent intent = new Intent(markerListener.activity, CouponDetailActivity.class);
        intent.putExtra("id", markerListener.activity.couponResponse.data[index].id);
        intent.putExtra("EnableGesture", false);
        markerListener.activity.startActivity(intent);
        markerListener.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

}
