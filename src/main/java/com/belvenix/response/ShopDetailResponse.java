/*
 * Coordinates come as strings in longitude and latitude, so they are parsed before any numeric
 * use.
 */
package com.belvenix.response;

/**
 * The shop of an exchanged item.
 */
public class ShopDetailResponse extends StatusResponse {
    public ShopDetailData data;

    public static class ShopDetailData {
        public String name;
        public String pic;
        public String address;
        public String longitude;
        public String latitude;
    }
}
