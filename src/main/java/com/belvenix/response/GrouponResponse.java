package com.belvenix.response;

/**
 * A page of deals.
 */
public class GrouponResponse extends PageResponse<GrouponData> {
}
