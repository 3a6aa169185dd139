package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the map SDK's MapView, whose renderer is not served here: it draws no map, only
 * the markers and the info window of its BaiduMap, as child views placed around the centre by a
 * plain linear projection.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty here, as is onResume; in the SDK they pause and resume the map's rendering.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        map.clear();
    }

    /** Pixels per degree, as on a world 256 pixels wide at zoom 0. */
    private double scale() {
        return 256 * Math.pow(2, map.zoom) / 360;
    }

    LatLng fromPixel(float x, float y) {
        return new LatLng(map.center.latitude - (y - getHeight() / 2) / scale(),
                map.center.longitude + (x - getWidth() / 2) / scale());
    }

    /** A marker's foot, or an info window's foot yOffset lower, stands on its point. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            InfoWindow window = tag instanceof InfoWindow ? (InfoWindow) tag : null;
            LatLng at = window != null ? window.position : ((Marker) tag).position;
            int x = (int) (getWidth() / 2 + (at.longitude - map.center.longitude) * scale()) - child.getMeasuredWidth() / 2;
            int y = (int) (getHeight() / 2 - (at.latitude - map.center.latitude) * scale()) - child.getMeasuredHeight()
                    + (window != null ? window.yOffset : 0);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
