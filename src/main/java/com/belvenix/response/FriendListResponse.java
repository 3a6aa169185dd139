/*
 * Each entry has a numeric uid, which AddFriends sends as fuid, plus three name and picture
 * strings.
 */
package com.belvenix.response;

/**
 * Users found by a search, or a list of friends or friend requests.
 */
public class FriendListResponse extends StatusResponse {
    public FriendData[] data;

    public static class FriendData {
        public int uid;
        public String username;
        public String nickname;
        public String avator;
    }
}
