/*
 * Shows the coupons' merchant locations for one place on a map. The place list from
 * location_places fills a popup whose options carry their index as tag. textViewPlace holds the
 * chosen index and starts at 0. LoadLocationTask reads that tag, fetches the coupons of that
 * place, clears the map and adds one marker per coupon in response order. markers, couponResponse
 * and infoWindow are replaced together on each successful load, and LocationMarkerClickListener
 * uses them.
 */
package com.belvenix.shakeshake;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.belvenix.response.CouponListData;
import com.belvenix.response.CouponListResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;

/**
 * A marker for each coupon's merchant in the place chosen from a popup; a marker's bubble names
 * the coupon and opens it.
 */
public class MyLocationActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /** Its tag is the place's index in location_places. */
    TextView textViewPlace;
    PopupWindow placePopup;
    private MapView mapView;
    BaiduMap baiduMap;
    InfoWindow infoWindow;
    /** One per couponResponse.data entry, in its order. */
    List<Marker> markers = new ArrayList<Marker>();
    CouponListResponse couponResponse;
    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_location);
        initTitleBar(getText(R.string.title_activity_my_location), this);
        String[] places = getResources().getStringArray(R.array.location_places);
        LinearLayout options = new LinearLayout(this);
        options.setOrientation(LinearLayout.VERTICAL);
        // 12 dp of padding converted to pixels, with four times as much on the right of each
        // option.
        int padding = CommonUtils.dipToPx(this, 12);
        for (int i = 0; i < places.length; i++) {
            TextView option = new TextView(this);
            option.setText(places[i]);
            option.setPadding(padding, padding, padding * 4, padding);
            option.setTag(i);
            option.setOnClickListener(new LocationPlaceClickListener(this));
            options.addView(option);
        }
        // A focusable popup sized to its options, on a white background.
        placePopup = new PopupWindow(options, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        placePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        textViewPlace = (TextView) findViewById(R.id.textViewPlace);
        textViewPlace.setText(places[0]);
        textViewPlace.setTag(0);
        textViewPlace.setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        // Starts at zoom level 13.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(13.0f));
        baiduMap.setOnMarkerClickListener(new LocationMarkerClickListener(this));
        new LoadLocationTask().execute();
    }

    @Override
    public void onClick(View v) {
        if (v == textViewPlace) {
            placePopup.showAsDropDown(textViewPlace);
        } else {
            back();
        }
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
        // The icon is shared by every marker and is recycled only after the map itself is
        // destroyed.
        markerIcon.recycle();
    }

    /** Loads the coupons of the current place and marks them. */
    class LoadLocationTask extends AsyncTask<Object, Void, CouponListResponse> {

        private Object place;

        @Override
        protected void onPreExecute() {
            // The tag is read on the UI thread before the background request starts.
            place = textViewPlace.getTag();
        }

        @Override
        protected CouponListResponse doInBackground(Object... params) {
            // The place is sent as its index in location_places.
            return ApiClient.get(CouponListResponse.class, "get_coupon_location", "place", place);
        }

        @Override
        protected void onPostExecute(CouponListResponse response) {
            if (!succeeded(response)) {
                return;
            }
            couponResponse = response;
            // Clearing the map drops all markers and any bubble, so the bubble field and the
            // marker list are reset to match the new data.
            baiduMap.clear();
            infoWindow = null;
            markers.clear();
            for (CouponListData coupon : response.data) {
                // Coordinates arrive as strings; a value that is not a number throws
                // NumberFormatException.
                LatLng point = new LatLng(Double.parseDouble(coupon.latitude), Double.parseDouble(coupon.longitude));
                markers.add(baiduMap.addOverlay(new MarkerOptions().position(point).icon(markerIcon)));
            }
            if (!markers.isEmpty()) {
                // The map centres on the first coupon; with no coupons it stays where it was.
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(markers.get(0).getPosition()));
            }
        }
    }
}
