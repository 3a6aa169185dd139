/*
 * One no-argument callback that listeners implement to hear when playback ends.
 */
package com.baidu.t5player;

/**
 * 播放结束回调
 */
public interface OnCompletionCallBack {
    void onCompletion();
}
