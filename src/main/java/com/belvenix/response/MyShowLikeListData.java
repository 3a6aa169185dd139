/*
 * Every field is a string, uid and is_friend too, so is_friend compares with "0", not 0.
 */
package com.belvenix.response;

import java.io.Serializable;

/**
 * One user who liked a post; is_friend is "0" unless the signed-in user has added them.
 */
public class MyShowLikeListData implements Serializable {
    public String uid;
    public String username;
    public String nickname;
    public String headerimg;
    public String is_friend;
}
