package com.belvenix.response;

/**
 * A page of posts, of the user's uploads or of the entries of one upload.
 */
public class MyShowListResponse extends PageResponse<MyShowListData> {
}
