package com.belvenix.response;

/**
 * A page of a post's comments.
 */
public class MyShowCommentResponse extends ShowResponse {
    public MyShowCommentListData[] data;

    @Override
    public Object[] rows() {
        return data;
    }
}
