package com.belvenix.response;

/**
 * The show boards.
 */
public class MyShowsResponse extends PageResponse<MyShowsData> {
}
