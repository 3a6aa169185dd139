/*
 * Inflates the video control bar (play button, seek bar, elapsed and total time, live label, back
 * button, title strip and a thin bottom progress bar) and gives the player setters to keep it up
 * to date. The built-in fullscreen and back listeners switch screen orientation. setLandscape
 * hides every non-player child of the root view given to setRootView and stretches player views to
 * fill it, and setPortrait restores those children and the player height saved on the way in.
 * hideOthers and showOthers do nothing until setRootView is called. The constructing context must
 * be an Activity, because init casts it and the window, orientation and finish calls rely on it.
 */
package com.baidu.t5player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.t5videoplayer.R;

import java.util.HashMap;
import java.util.Map;

public class ControllerView extends RelativeLayout {
    private ImageView iv_play;
    private ImageView iv_fullScreen;
    private SeekBar sb_progress;
    private TextView tv_currentPosition;
    private TextView tv_duration;
    private TextView tv_live;
    private ImageView iv_back;
    private ProgressBar bottom_progressbar;
    private View bottomLayout;
    private Activity mContext;
    private TextView tv_title;
    private View title_container;
    /**
     * Player height that showOthers restores. hideOthers overwrites it with the measured height,
     * so 300 is used only if showOthers runs before any hideOthers.
     */
    private int height = 300;
    /**
     * Container whose direct children hideOthers and showOthers walk. Nested views are never
     * visited.
     */
    private ViewGroup rootView;
    // The visibility each hidden sibling had before hideOthers, which showOthers gives back.
    private final Map<View, Integer> savedVisibility = new HashMap<View, Integer>();

    public ControllerView(Context context) {
        super(context);
        init(context);
    }

    public ControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // A non-Activity context throws ClassCastException here.
        mContext = (Activity) context;
        // attachToRoot is true, so the inflated views become children of this layout, and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_controller, this, true);
        iv_play = (ImageView) findViewById(R.id.start);
        iv_fullScreen = (ImageView) findViewById(R.id.fullscreen);
        sb_progress = (SeekBar) findViewById(R.id.progress);
        tv_currentPosition = (TextView) findViewById(R.id.current);
        tv_duration = (TextView) findViewById(R.id.total);
        tv_live = (TextView) findViewById(R.id.live);
        iv_back = (ImageView) findViewById(R.id.back);
        bottom_progressbar = (ProgressBar) findViewById(R.id.bottom_progressbar);
        tv_title = (TextView) findViewById(R.id.title);
        title_container = findViewById(R.id.title_container);
        bottomLayout = findViewById(R.id.bottom_control);
        bottomLayout.setVisibility(VISIBLE);

        // A View holds a single click listener, so a later setOnFullScreenClickListener call
        // replaces this toggle.
        iv_fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any orientation other than portrait, including landscape, leads to setPortrait.
                if (getIsPortrait(context)) {
                    setLandscape(context);
                } else {
                    setPortrait(context);
                }
            }
        });
        // In portrait this listener does nothing.
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getIsPortrait(context)) { //全屏返回竖屏
                    setPortrait(context);
                }
            }
        });
    }

    /**
     * 隐藏其他页面上的控件
     */
    public void hideOthers() {
        if (rootView != null) {

            for (int i = 0; i < rootView.getChildCount(); i++) {
                // The player's measured height comes from the last layout pass, so it is still the
                // portrait height here, because setLandscape requests the new orientation only
                // after this call.
                if (rootView.getChildAt(i) instanceof T5PlayerView) {
                    height = rootView.getChildAt(i).getMeasuredHeight();
                    ViewGroup.LayoutParams params;
                    // The child's parent is rootView, so this picks the LayoutParams class that
                    // matches the root's layout type.
                    if (rootView.getChildAt(i).getParent() instanceof LinearLayout) {
                        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    } else if (rootView.getChildAt(i).getParent() instanceof RelativeLayout) {
                        // The unqualified LayoutParams resolves to RelativeLayout.LayoutParams,
                        // because this class extends RelativeLayout.
                        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    } else if (rootView.getChildAt(i).getParent() instanceof FrameLayout) {
                        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    } else {
                        params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    }
                    rootView.getChildAt(i).setLayoutParams(params);
                } else {
                    // The prior visibility is saved first, so a child that was already INVISIBLE
                    // or GONE is not made visible by showOthers.
                    savedVisibility.put(rootView.getChildAt(i), rootView.getChildAt(i).getVisibility());
                    rootView.getChildAt(i).setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 恢复其他页面上控件的显示状态
     */
    public void showOthers() {
        if (rootView != null) {
            for (int i = 0; i < rootView.getChildCount(); i++) {
                // Player views get back the height saved by hideOthers. Every other child gets back
                // the visibility it had before hideOthers ran, or is made visible if it had none.
                if (rootView.getChildAt(i) instanceof T5PlayerView) {
                    ViewGroup.LayoutParams params;
                    if (rootView.getChildAt(i).getParent() instanceof LinearLayout) {
                        // Uses the height captured by hideOthers; for example, a player measured
                        // at 540 px returns to MATCH_PARENT by 540.
                        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
                    } else if (rootView.getChildAt(i).getParent() instanceof RelativeLayout) {
                        params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
                    } else if (rootView.getChildAt(i).getParent() instanceof FrameLayout) {
                        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
                    } else {
                        params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, height);
                    }
                    rootView.getChildAt(i).setLayoutParams(params);
                } else {
                    // Removing the entry means the map no longer holds the view once it has been
                    // restored.
                    Integer visibility = savedVisibility.remove(rootView.getChildAt(i));
                    rootView.getChildAt(i).setVisibility(visibility == null ? VISIBLE : visibility);
                }
            }
        }
    }

    /**
     * 设置播放视频标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * 显示顶部精简版的标题
     */
    public void showTitleLayout() {
        title_container.setVisibility(VISIBLE);
    }

    /**
     * 隐藏顶部精简版的标题
     */
    public void hideTitleLayout() {
        title_container.setVisibility(GONE);
    }

    /**
     * 设置是否是直播
     *
     * @param isLive 是否是直播
     */
    public void setIsLive(boolean isLive) {
        if (isLive) {
            // INVISIBLE keeps the seek bar's space in the layout while the duration label
            // collapses, and the live label takes its place.
            sb_progress.setVisibility(INVISIBLE);
            tv_duration.setVisibility(GONE);
            tv_live.setVisibility(VISIBLE);
        } else {
            sb_progress.setVisibility(VISIBLE);
            tv_duration.setVisibility(VISIBLE);
            tv_live.setVisibility(GONE);
        }
    }

    /**
     * 设置视频播放、暂停按钮的点击监听
     * @param listener
     */
    public void setOnPlayClickListener(OnClickListener listener) {
        iv_play.setOnClickListener(listener);
    }

    /**
     * 设置全屏按钮的点击监听
     * @param listener
     */
    public void setOnFullScreenClickListener(OnClickListener listener) {
        // Replaces the orientation toggle set in init.
        iv_fullScreen.setOnClickListener(listener);
    }

    /**
     * 设置播放进度条的监听
     * @param listener
     */
    public void setMediaProgressChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        sb_progress.setOnSeekBarChangeListener(listener);
    }

    /**
     * 显示播放按钮
     */
    public void showPlayImage() {
        iv_play.setImageResource(R.drawable.new_play_video);
    }

    /**
     * 显示暂停按钮
     */
    public void showPauseImage() {
        iv_play.setImageResource(R.drawable.new_pause_video);
    }

    /**
     * 显示全屏图标
     */
    public void showFullScreenImage() {
        iv_fullScreen.setImageResource(R.drawable.enlarge_video);
    }

    /**
     * 显示退出全屏的图标
     */
    public void showExitFullScreenImage() {
        iv_fullScreen.setImageResource(R.drawable.shrink_video);
    }

    /**
     * 设置播放文件时长
     *
     * @param duration 秒
     */
    public void setDuration(int duration) {
        // The label, the seek bar maximum and the bottom bar maximum all share the same unit of
        // seconds, so later progress values line up with both bars.
        updateTextViewWithTimeFormat(tv_duration, duration);
        sb_progress.setMax(duration);
        bottom_progressbar.setMax(duration);
    }

    /**
     * 设置播放文件当前播放位置
     * @param position 秒
     */
    public void setCurrentPosition(int position) {
        // Only the text changes; setProgress moves the bars.
        updateTextViewWithTimeFormat(tv_currentPosition, position);
    }

    /**
     * 设置进度条的最大值
     * @param max
     */
    public void setMax(int max) {
        // The bottom progress bar keeps its old maximum.
        sb_progress.setMax(max);
    }

    /**
     * 设置缓存进度
     * @param progress 单位：秒
     */
    public void setMediaCacheProgress(int progress) {
        // Buffered progress is shown as secondary progress on both bars and must use the same unit
        // as the maximum set by setDuration.
        sb_progress.setSecondaryProgress(progress);
        bottom_progressbar.setSecondaryProgress(progress);
    }

    /**
     * 设置正常播放进度
     * @param progress 单位：秒
     */
    public void setProgress(int progress) {
        sb_progress.setProgress(progress);
        bottom_progressbar.setProgress(progress);
    }

    /**
     * 全屏的状态下，隐藏状态栏，适配4.4以上版本
     */
    public void setFullScreen() {
        // setFlags with the flag as its own mask turns on just that bit.
        mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so the version check keeps older systems
        // from being asked to clear it.
        if (Build.VERSION.SDK_INT >= 19) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 取消全屏，恢复到非全屏状态
     */
    public void quitFullScreen() {
        // Clears only the fullscreen bit on the current attributes and writes them back, leaving
        // the other window flags as they are.
        final WindowManager.LayoutParams attrs = mContext.getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext.getWindow().setAttributes(attrs);
        mContext.getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Adds back the translucent status flag that setFullScreen clears on API 19 and up.
        if (Build.VERSION.SDK_INT >= 19) {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置横屏，适配9以上版本
     * @param context
     */
    public void setLandscape(Context context) {
        // A null context leaves the icon, the views and the orientation unchanged.
        if (context != null) {
            //横屏，显示退出全屏按钮
            showExitFullScreenImage();
            //隐藏其他控件
            hideOthers();
            // The title strip is shown only in landscape; setPortrait hides it again.
            showTitleLayout();
            // 横屏
            if (Build.VERSION.SDK_INT >= 9) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * 设置竖屏，适配9以上版本
     * @param context
     */
    public void setPortrait(Context context) {
        // Runs the reverse of setLandscape: the icon, the siblings and the player height, then the
        // title, then the orientation.
        if (context != null) {
            //竖屏，显示全屏按钮
            showFullScreenImage();
            //显示其他控件
            showOthers();
            hideTitleLayout();
            // 竖屏
            if (Build.VERSION.SDK_INT >= 9) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * 是否是横屏
     * @param context
     * @return
     */
    public boolean getIsLandscape(Context context) {
        // Reads the orientation from the current resource configuration and returns false for a
        // null context.
        if (context != null) {
            final int orientation = ((Activity) context).getResources().getConfiguration().orientation;
            return Configuration.ORIENTATION_LANDSCAPE == orientation;
        } else {
            return false;
        }
    }

    /**
     * 是否是竖屏
     *
     * @param context
     * @return
     */
    public boolean getIsPortrait(Context context) {
        if (context != null) {
            final int orientation = ((Activity) context).getResources().getConfiguration().orientation;
            return Configuration.ORIENTATION_PORTRAIT == orientation;
        } else {
            return false;
        }
    }

    /**
     * A back key in landscape returns to portrait and reports the event as handled. In any other
     * orientation, back finishes the Activity and returns false, and all other keys return false.
     */
    public boolean onKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mContext != null) {
            if (getIsLandscape(mContext)) {
                setPortrait(mContext);
                return true;
            } else { //退出
                // finish is called here, and false still goes back to the caller.
                mContext.finish();
                return false;
            }
        }
        return false;
    }

    /**
     * 传入显示页面的rootview
     * @param rootView
     */
    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    /**
     * Splits seconds into fields and drops the hour part when it is zero; for example, 3725 gives
     * 1, 2 and 5 and prints "01:02:05", while 125 prints "02:05".
     */
    private void updateTextViewWithTimeFormat(TextView view, int second) {
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String strTemp = null;
        if (0 != hh) {
            strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            strTemp = String.format("%02d:%02d", mm, ss);
        }
        view.setText(strTemp);
    }
}
