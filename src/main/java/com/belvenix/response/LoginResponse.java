/*
 * Besides the user data, the reply carries four strings at the top level: token, userkey, mobile
 * and cflag.
 */
package com.belvenix.response;

/**
 * Sign-in reply: the user, and the keys that later requests carry.
 */
public class LoginResponse extends StatusResponse {
    public UserInfoData data;
    public String token;
    public String userkey;
    public String mobile;
    public String cflag;
}
