package com.belvenix.response;

/**
 * One page of the on-demand videos of a category.
 */
public class DemandListResponse extends PageResponse<DemandListData> {
}
