/*
 * Turns message codes into updates on the player's control bar: 3 shows the play icon, 4 shows the
 * pause icon, 7 sets buffered progress, and 8 toggles the bar. The no-argument Handler constructor
 * is used, so messages run on the looper of the thread that built this handler.
 */
package com.baidu.t5player;

import android.os.Handler;
import android.os.Message;

class T5PlayerViewHandler extends Handler {

    final T5PlayerView playerView;

    T5PlayerViewHandler(T5PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                playerView.mController.showPlayImage();
                break;
            case 4:
                playerView.mController.showPauseImage();
                break;
            case 7:
                // msg.obj must be a Long. Any other type throws ClassCastException, and null fails
                // on unboxing.
                long cachedSeconds = (Long) msg.obj;
                playerView.mController.setMediaCacheProgress((int) cachedSeconds);
                break;
            case 8:
                // Toggles the bar only when hideController is set, passing the opposite of the
                // current barShow.
                if (playerView.hideController) {
                    playerView.updateControlBar(!playerView.barShow);
                }
                break;
            default:
                break;
        }
    }
}
