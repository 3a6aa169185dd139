/*
 * Serializable post record with publisher info, subject and message, media as one image path, an
 * images array and a video, plus int comment and like counts.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowListData implements Serializable {

	// 发布者信息
	public String uid;
	public String fid;
	public String displayorder;
	public String username;
	public String nickname;
	public String headerimg;
	public String dateline;

	// 发布的内容
	public String subject;
	public String message;
	public String tid;
	// 文件路径
	public String image;
    public String[] images;
	public String video;

	public int commentcount;
	public int likecount;

	public MyShowListData() {
	}

}
