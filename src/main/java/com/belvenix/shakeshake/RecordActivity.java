/*
 * Records microphone audio as AMR into a temp file in a per-user folder on external storage; the
 * folder is chosen by the "type" extra. The start button runs prepareRecorder, which creates the
 * MediaRecorder and output file, and then startRecorder. Only if both succeed does it swap to the
 * stop button and schedule a one-second tick through RecordTimerHandler. The stop button stops the
 * recorder and returns the file's absolute path as "audioname" with RESULT_OK. elapsedSeconds,
 * paused and recorder are shared between the click paths, the lifecycle methods and the timer
 * handler.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;
import com.belvenix.shakeshakestglt.R;

import java.io.File;
import java.io.IOException;

public class RecordActivity extends BaseSwipeBackActivity implements
        View.OnClickListener {

    private Button startButton, stopButton, backButton;
    private TextView titleView, minView, secView;
    private int elapsedSeconds;
    private String timeText;
    private MediaRecorder recorder;
    private File outputFile = null;
    private File recordDirFile;
    private String logTag = "RecordActivity", recordDir;
    /**
     * Set false on resume and at start, and true on pause and at stop.
     */
    boolean paused = false;
    private boolean sdCardMounted;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked only once, at creation. When storage is not mounted, recordDirFile stays null
        // and startRecorder refuses to record.
        sdCardMounted = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        String type = getIntent().getStringExtra("type");
        // Only the exact string "against" picks the against folder; a missing or different extra
        // falls to ugc.
        if ("against".equals(type)) {
            recordDir = CommonUtils.rootPath + "/against/" + UserUtils.getUserDirName(this);
        } else {
            recordDir = CommonUtils.rootPath + "/ugc/" + UserUtils.getUserDirName(this);
        }
        if (sdCardMounted) {
            recordDirFile = new File(recordDir);
        }
        setContentView(R.layout.recordactivity);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.textviewtitle);
        titleView.setText(R.string.title_activity_record);
        backButton = (Button) findViewById(R.id.buttonleft);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        minView = (TextView) findViewById(R.id.min);
        secView = (TextView) findViewById(R.id.sec);
        startButton = (Button) findViewById(R.id.btn_start);
        stopButton = (Button) findViewById(R.id.btn_stop);
        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving by the back key or a swipe also gives the microphone back.
        stopRecorder();
    }

    /**
     * The clock runs on messages with what 1, handled by RecordTimerHandler, which is given this
     * activity.
     */
    Handler timerHandler = new RecordTimerHandler(this);

    private void scheduleTick() {
        // Sends a single message one second later; nothing in this method repeats it.
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Shows the elapsed recording time as minutes and seconds.
     */
    final void updateTimeViews() {
        minView.setText(getMinutesText());
        secView.setText(getSecondsText());
    }

    public void tick() {
        // Advances the count by one and caches the "mm:ss" text, so going from 59 to 60 gives
        // "01:00". The views change only when updateTimeViews runs.
        elapsedSeconds++;
        timeText = getMinutesText() + ":" + getSecondsText();
    }

    public CharSequence getMinutesText() {
        // Whole minutes, zero-padded to two digits: 125 seconds gives "02" here and 5 seconds,
        // "05", in getSecondsText. From 6000 seconds on, the minutes show three digits, such as
        // "100".
        int mins = elapsedSeconds / 60;
        return mins < 10 ? "0" + mins : String.valueOf(mins);
    }

    public CharSequence getSecondsText() {
        int secs = elapsedSeconds % 60;
        return secs < 10 ? "0" + secs : String.valueOf(secs);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonleft:
                // Stops any recorder before leaving so the microphone is released. stopRecorder
                // also copes with a recorder that was already released.
                if (outputFile != null) {
                    stopRecorder();
                }
                finish();
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_right_out);
                break;
            case R.id.btn_start:
                if (prepareRecorder() && startRecorder()) {
                    startButton.setVisibility(View.GONE);
                    stopButton.setVisibility(View.VISIBLE);
                    // Drops any pending tick before scheduling a new one, so a second start does
                    // not run two clocks.
                    timerHandler.removeMessages(1);
                    scheduleTick();
                    paused = false;
                }
                break;
            case R.id.btn_stop:
                paused = true;
                // The clock is reset, and the returned path is the file that prepareRecorder set
                // up.
                elapsedSeconds = 0;
                stopRecorder();
                Intent i = new Intent();
                i.putExtra("audioname", outputFile.getAbsolutePath());
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }

    private boolean prepareRecorder() {
        // A fresh MediaRecorder is made at each start. Source, format and encoder are set in that
        // order, and they must all come before setOutputFile and prepare.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            // The current time in milliseconds is the prefix and .amr the suffix, and
            // createTempFile adds a unique part. If recordDirFile is null, the default temp
            // directory is used.
            outputFile = File.createTempFile(System.currentTimeMillis() + "",
                    ".amr", recordDirFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without a file there is no output path, so the start is abandoned with a message to
        // insert storage.
        if (outputFile != null) {
            recorder.setOutputFile(outputFile.getAbsolutePath());
        } else {
            CommonUtils.showToast(this, "录音文件生成失败，请插入SD卡！");
            return false;
        }

        return true;
    }

    private boolean startRecorder() {
        try {
            // With storage not mounted nothing is prepared. This case and both exceptions fall
            // through to releasing the recorder and returning false, so the start button stays in
            // place.
            if (!sdCardMounted) {
                CommonUtils.showToast(this, "请插入SD卡！");
            } else {
                recorder.prepare();
                recorder.start();
                return true;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
        return false;
    }

    private void stopRecorder() {
        // The recorder is nulled after release, so later calls from back, stop and onDestroy do
        // nothing more.
        if (null != recorder) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }
}
