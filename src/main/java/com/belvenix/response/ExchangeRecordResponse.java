/*
 * Rows come in PageResponse's data with its info; every field of a record, id and credit included,
 * is a string.
 */
package com.belvenix.response;

/**
 * A page of the user's coupon exchanges; tid is the exchanged coupon.
 */
public class ExchangeRecordResponse extends PageResponse<ExchangeRecordResponse.ExchangeRecordData> {

    public static class ExchangeRecordData {
        public String id;
        public String tid;
        public String name;
        public String credit;
        public String dateline;
    }
}
