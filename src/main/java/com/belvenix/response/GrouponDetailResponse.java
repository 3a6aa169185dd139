package com.belvenix.response;

/**
 * One deal with its options.
 */
public class GrouponDetailResponse {
    public String status;
    public String message;
    public GrouponData data;
}
