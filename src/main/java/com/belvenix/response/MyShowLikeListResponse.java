package com.belvenix.response;

/**
 * A page of the users who liked a post.
 */
public class MyShowLikeListResponse extends PageResponse<MyShowLikeListData> {
}
