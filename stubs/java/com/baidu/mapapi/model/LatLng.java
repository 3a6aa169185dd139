package com.baidu.mapapi.model;

/**
 * Stand-in for the map SDK's LatLng (not served here): a point given by latitude and longitude.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
