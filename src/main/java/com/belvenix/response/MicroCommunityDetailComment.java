/*
 * Serializable comment record with author, time, text and user fields; only isAdmin is an int.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MicroCommunityDetailComment implements Serializable{
	public String authorid;
	public String dateline;
	public String title;
	public String content;
	public String avatar;
	public String username;
	public String nickname;
	public int isAdmin;
}
