/*
 * Plays a list of URLs back to back in a VideoView with a ControllerView laid over it. Most state
 * changes reach the controller as handler messages. start() resets to the first URL and calls
 * play(), which decrypts the URL when needed and hands it to the VideoView; each completion
 * advances index and calls play() again until the list runs out. Once a video is prepared, tick()
 * reposts itself every second until stopped() removes it. The hosting activity must forward
 * onPause, onResume and onDestroy.
 */
package com.baidu.t5player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.baidu.t5videoplayer.R;
import com.belvenix.crypto.DesCipher;

import java.util.ArrayList;
import java.util.List;

/**
 * The player: plays its play list, one URL after the other, in a VideoView under the
 * ControllerView (play/pause, seek, times, live label, full screen on rotation, back key).
 * On-demand URLs come encrypted; they are decrypted with DesCipher and {@link #URL_KEY}.
 */
public class T5PlayerView extends FrameLayout {

    /** The DES key of the on-demand URLs; the server encrypts them with the same. */
    public static final String URL_KEY = "t5vodkey";

    ControllerView mController;
    boolean hideController = true;
    boolean barShow = true;

    /**
     * Receives the numbered messages and also runs tick; every post of tick is preceded by a
     * removal, so at most one tick chain runs.
     */
    private final T5PlayerViewHandler handler = new T5PlayerViewHandler(this);
    private final VideoView videoView;
    private final View loading;
    private List<String> playList = new ArrayList<String>();
    /**
     * Position in playList of the current URL; play() treats a value at or past the end as the end
     * of the list.
     */
    private int index;
    /**
     * Milliseconds saved by onPause and restored by onResume.
     */
    private int savedPosition;
    /**
     * started runs from start() until the list ends or a URL fails to decrypt; userPaused marks a
     * pause made with the play button, so onResume leaves it paused; seeking is true while the bar
     * is dragged, so tick does not move the thumb under the finger.
     */
    private boolean isLive, isEncryptUrl, started, userPaused, seeking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public T5PlayerView(Context context) {
        this(context, null);
    }

    public T5PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mController = new ControllerView(context);
        // Added after the VideoView, so the controller lies on top of the video and takes the
        // touches.
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loading = mController.findViewById(R.id.loading);

        mController.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the controller sends message 8, the same message updateControlBar
                // schedules five seconds after showing the bar.
                handler.sendEmptyMessage(8);
            }
        });
        mController.setOnPlayClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlaying is read before toggling: a playing video is paused and counted as a
                // user pause, otherwise it resumes and the flag clears; 3 follows a pause and 4 a
                // start, as in stopped() and play().
                userPaused = videoView.isPlaying();
                if (userPaused) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                handler.sendEmptyMessage(userPaused ? 3 : 4);
            }
        });
        mController.setMediaProgressChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // While dragging only the time label follows the finger; the seek itself waits
                    // for the release.
                    mController.setCurrentPosition(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // The bar counts seconds (it gets durations divided by 1000), so a thumb released
                // at 90 seeks to 90000 ms.
                videoView.seekTo(seekBar.getProgress() * 1000);
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loading.setVisibility(GONE);
                // A live stream has no duration to show, so the bar's range is only set for
                // on-demand video.
                if (!isLive) {
                    mController.setDuration(videoView.getDuration() / 1000);
                }
                handler.removeCallbacks(tick);
                handler.post(tick);
            }
        });
        // Each video ends into the next one of the list.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                index++;
                play();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error handled, so the completion listener is not called
                // and the list does not advance past the failing URL.
                stopped();
                return true;
            }
        });
        updateControlBar(true);
    }

    /** Once a second: the time and progress, and the cache progress in seconds (message 7). */
    private void tick() {
        int position = videoView.getCurrentPosition() / 1000;
        mController.setCurrentPosition(position);
        if (!isLive && !seeking) {
            mController.setProgress(position);
            // Computed in long and in this order: a duration of 120000 ms at 50 percent gives
            // 120000 / 1000 = 120, 120 * 50 = 6000, 6000 / 100 = 60 seconds.
            long cached = (long) videoView.getDuration() / 1000 * videoView.getBufferPercentage() / 100;
            handler.obtainMessage(7, cached).sendToTarget();
        }
        // The chain only ends when stopped() or onDestroy removes it.
        handler.postDelayed(tick, 1000);
    }

    public void setIsLive() {
        isLive = true;
        mController.setIsLive(true);
    }

    public void setIsEncryptUrl() {
        isEncryptUrl = true;
    }

    public void setT5PlayerContainer(ViewGroup container) {
        mController.setRootView(container);
    }

    public void setPlayList(List<String> list) {
        // A copy, so later changes to the caller's list do not change the playing order.
        playList = new ArrayList<String>(list);
    }

    public void start() {
        index = 0;
        started = true;
        userPaused = false;
        // The context must be an Activity or this cast fails; the "title" extra may be null.
        mController.setTitle(((Activity) getContext()).getIntent().getStringExtra("title"));
        play();
    }

    private void play() {
        // An empty list stops at once, as does running past the last URL.
        if (index >= playList.size()) {
            started = false;
            stopped();
            return;
        }
        String url = playList.get(index);
        if (isEncryptUrl) {
            try {
                // A URL that cannot be decrypted ends the whole list rather than skipping to the
                // next entry.
                url = new DesCipher(URL_KEY).decryptString(url);
            } catch (Exception e) {
                e.printStackTrace();
                started = false;
                stopped();
                return;
            }
        }
        loading.setVisibility(VISIBLE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        handler.sendEmptyMessage(4);
    }

    private void stopped() {
        loading.setVisibility(GONE);
        handler.removeCallbacks(tick);
        handler.sendEmptyMessage(3);
    }

    /** Shows or hides the bar; a shown bar hides itself again after five seconds. */
    void updateControlBar(boolean show) {
        barShow = show;
        int visibility = show ? VISIBLE : GONE;
        mController.findViewById(R.id.bottom_control).setVisibility(visibility);
        mController.findViewById(R.id.start).setVisibility(visibility);
        // The title bar is only toggled in landscape; in portrait it keeps its visibility.
        if (mController.getIsLandscape(getContext())) {
            mController.findViewById(R.id.title_container).setVisibility(visibility);
        }
        mController.findViewById(R.id.bottom_progressbar).setVisibility(show ? GONE : VISIBLE);
        // A pending message 8 is dropped first, so each show restarts the five-second timer and a
        // hide cancels it.
        handler.removeMessages(8);
        if (show) {
            handler.sendEmptyMessageDelayed(8, 5000);
        }
    }

    public void onPause() {
        if (started) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
            stopped();
        }
    }

    public void onResume() {
        // Resumes only what onPause stopped: not after the list ended, not a user pause, and not
        // if already playing.
        if (started && !userPaused && !videoView.isPlaying()) {
            videoView.seekTo(savedPosition);
            videoView.start();
            handler.sendEmptyMessage(4);
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    public void onDestroy() {
        // A null token clears every pending message and the tick runnable.
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, back included, goes to the controller, whose result decides whether the key
        // is consumed.
        return mController.onKeyEvent(event);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called only when the activity handles orientation changes itself; any orientation but
        // landscape leaves full screen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mController.setFullScreen();
        } else {
            mController.quitFullScreen();
        }
    }
}
