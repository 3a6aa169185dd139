package com.belvenix.response;

/**
 * A page of a post's comments.
 */
public class MyShowCommentResponse extends PageResponse<MyShowCommentListData> {
}
