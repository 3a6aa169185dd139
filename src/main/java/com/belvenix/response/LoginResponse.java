package com.belvenix.response;

/**
 * Sign-in reply: the user, and the keys that later requests carry.
 */
public class LoginResponse {
    public String status;
    public String message;
    public UserInfoData data;
    public String token;
    public String userkey;
    public String mobile;
    public String cflag;
}
