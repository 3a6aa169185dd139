package com.belvenix.response;

/**
 * The on-demand categories.
 */
public class VodCategoryResponse extends PageResponse<MoreDemandTabInfo> {
}
