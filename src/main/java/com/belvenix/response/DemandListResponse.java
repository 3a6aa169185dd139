package com.belvenix.response;

/**
 * One page of the on-demand videos of a category.
 */
public class DemandListResponse {
    public String status;
    public String message;
    public InfoData info;
    public DemandListData[] data;
}
