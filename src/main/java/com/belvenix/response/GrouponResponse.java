package com.belvenix.response;

/**
 * A page of deals.
 */
public class GrouponResponse {
    public String status;
    public String message;
    public GrouponData[] data;
    public InfoData info;
}
