/*
 * Single-method callback carrying one boolean named for the full-screen state.
 */
package com.baidu.t5player;

public interface OnFullScreenCallBack {
    void onFullScreen(boolean isFullScreen);
}
