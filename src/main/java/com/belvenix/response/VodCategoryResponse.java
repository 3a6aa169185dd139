package com.belvenix.response;

/**
 * The on-demand categories.
 */
public class VodCategoryResponse {
    public String status;
    public String message;
    public MoreDemandTabInfo[] data;
}
