/*
 * Serializable user info; uid, isAdmin and unreadMsgCount are ints, while the other fields,
 * including issign, are strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class UserInfoData implements Serializable {
    public String username;
    public String avator;
    public String credits;
    public int uid;
    public String issign;// 签到记录
    public int isAdmin;// 是否管理员
    public int unreadMsgCount;
    public String nickname;
}
