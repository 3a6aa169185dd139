/*
 * Adds the post, a MyShowListData, beside PageResponse's comment rows and info.
 */
package com.belvenix.response;

/**
 * A page of a post's comments with the post.
 */
public class MyShowDetailResponse extends PageResponse<MicroCommunityDetailComment> {
    public MyShowListData post;
}
