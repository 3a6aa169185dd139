/*
 * Constants only: a key name and three distinct int codes for video kinds, numbered 1 to 3.
 */
package com.baidu.t5player;

public class VideoType {
    public static final String NAME = "VIDEO_TYPE";
    /**
     * 直播
     */
    public static final int LIVE = 1;
    /**
     * 录播
     */
    public static final int VOD = 2;
    /**
     * MyShow
     */
    public static final int MYSHOW = 3;
}
