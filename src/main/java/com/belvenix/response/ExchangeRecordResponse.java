package com.belvenix.response;

/**
 * A page of the user's coupon exchanges; tid is the exchanged coupon.
 */
public class ExchangeRecordResponse {
    public String status;
    public String message;
    public ExchangeRecordData[] data;
    public InfoData info;

    public static class ExchangeRecordData {
        public String id;
        public String tid;
        public String name;
        public String credit;
        public String dateline;
    }
}
