/*
 * Adds one praise object to PageResponse's comment rows and paging; both counts are ints.
 */
package com.belvenix.response;

/**
 * Reply of the audio player's calls: a page of its comments (data, info) and its like and
 * dislike counts (praise).
 */
public class AudioResponse extends PageResponse<MyShowCommentListData> {
    public AudioPraise praise;

    public static class AudioPraise {
        public int like;
        public int dislike;
    }
}
