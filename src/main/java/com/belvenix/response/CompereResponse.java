package com.belvenix.response;

/**
 * A page of compere posts.
 */
public class CompereResponse extends PageResponse<CompereData> {
}
