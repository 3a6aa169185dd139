package com.android.camera;

import java.io.File;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for the device camera's video recorder, which cannot be had here: no preview, it
 * records the microphone into an MPEG-4 file at EXTRA_OUTPUT (else in the app's files), written
 * through the content resolver, as that Uri may be the media store's. Its one button stops and
 * returns RESULT_OK with that Uri as the data; Back cancels.
 */
public class VideoCamera extends Activity implements View.OnClickListener {

    private final MediaRecorder recorder = new MediaRecorder();
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        output = uri != null ? uri : Uri.fromFile(new File(getExternalFilesDir(null), System.currentTimeMillis() + ".mp4"));
        Button stop = new Button(this);
        stop.setText("停止录像");
        stop.setOnClickListener(this);
        setContentView(stop);
        try (ParcelFileDescriptor file = getContentResolver().openFileDescriptor(output, "w")) {
            // Records sound only; the device camera films video from its camera with a live
            // preview, as well as sound.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getFileDescriptor());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            recorder.stop();
            setResult(RESULT_OK, new Intent().setData(output));
        } catch (RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recorder.release();
    }
}
