/*
 * Serializable comment record whose reply field holds further records of this same type, so
 * replies can nest to any depth as a tree.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowCommentListData implements Serializable {

    // 发布者信息
    public String uid;
    public String username;
    public String nickname;
    public String headerimg;

    // 回复的内容
    public String dateline;
    public String pid;
    public String parentid;
    public String message;
    public String replyTo;
    public MyShowCommentListData[] reply;
    public int isAdmin;

    public MyShowCommentListData() {
    }
}
