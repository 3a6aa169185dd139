/*
 * Serializable user record with id, names and mobile as strings and isAdmin as an int.
 */
package com.belvenix.response;

import java.io.Serializable;

public class UserCenterData implements Serializable {
    public String uid;
    public String username;
    public String nickname;
    public String mobile;
    public int isAdmin; // 是否管理员
}
