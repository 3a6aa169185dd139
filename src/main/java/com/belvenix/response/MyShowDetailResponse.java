package com.belvenix.response;

/**
 * A post (data) with a page of its comments.
 */
public class MyShowDetailResponse extends ShowResponse {
    public MyShowListData data;
    public MicroCommunityDetailComment[] comments;

    @Override
    public Object[] rows() {
        return comments;
    }
}
