/*
 * Collects an anti-fraud report whose attachments live as files in a per-user cacheDir; the audio
 * rows are the exception and exist only as views with their paths as tags. refresh rebuilds all
 * three attachment lists from those sources and runs on every onResume and after each new video.
 * Submitting runs retry: UploadVideoTask sends the videos and recordings, stores the returned ids
 * in fileIds and calls retry again, which now picks UploadImageTask. That task sends the text, the
 * pictures and fileIds. A failure at either step opens showFailure; success ends in reset.
 */
package com.belvenix.shakeshake;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvenix.response.UploadResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UploadTask;
import com.belvenix.util.UserUtils;

/**
 * The anti-fraud report: a text with pictures, videos and recordings, kept in cacheDir until the
 * report went through. The videos and recordings go up first, then the text and the pictures.
 */
public class AgainstSwindleActivity_V1 extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * Each audio row's tag holds its file path as a String, which refresh reads back.
     */
    ViewGroup audioListLayout, imageListLayout, videoListLayout;
    View audioListTitle, imageListTitle, videoListTitle;
    EditText contentText;
    /**
     * The folder is per user, so reports from different accounts do not mix files.
     */
    String cacheDir;
    /**
     * onActivityResult reads this path: when it is empty, a camera result is taken from the
     * returned Uri instead.
     */
    String outputPath = "";
    /**
     * The three request codes tell apart the results arriving in onActivityResult.
     */
    int requestCodeVideoCapture = 1;
    int requestCodeVideoPick = 2;
    int requestCodeAudio = 3;
    /** The ids of the videos and recordings sent for this report. */
    String fileIds = "";
    UploadTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachments);
        initTitleBar(getText(R.string.title_activity_against_swindle), R.string.up_submit, this);
        for (int id : new int[] {R.id.buttonAddImage, R.id.buttonAddVideo, R.id.buttonAddAudio}) {
            findViewById(id).setOnClickListener(this);
        }
        contentText = (EditText) findViewById(R.id.editTextContent);
        audioListLayout = (ViewGroup) findViewById(R.id.audioListLayout);
        imageListLayout = (ViewGroup) findViewById(R.id.imageListLayout);
        videoListLayout = (ViewGroup) findViewById(R.id.videoListLayout);
        audioListTitle = findViewById(R.id.audioListTitle);
        imageListTitle = findViewById(R.id.imageListTitle);
        videoListTitle = findViewById(R.id.videoListTitle);
        cacheDir = CommonUtils.rootPath + "/against/" + UserUtils.getUserDirName(this) + "/";
        new File(cacheDir).mkdirs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // savePickedPictures runs before refresh, so whatever it stores in cacheDir appears in the
        // lists.
        CommonUtils.savePickedPictures(this, cacheDir);
        refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonleft:
                back();
                break;
            case R.id.buttonright:
                // A new submit clears the ids so the media is uploaded again; the retry button in
                // showFailure does not pass through here.
                fileIds = "";
                retry();
                break;
            case R.id.buttonAddImage:
                startActivity(new Intent(this, GalleryActivity.class));
                break;
            case R.id.buttonAddVideo:
                new AlertDialog.Builder(this).setItems(R.array.video_choices, new VideoChoiceDialogListener(this)).show();
                break;
            case R.id.buttonAddAudio:
                startActivityForResult(new Intent(this, RecordActivity.class).putExtra("type", "against"), requestCodeAudio);
                break;
        }
    }

    /** Where the camera is to save a new video, or "" when the folder cannot be had. */
    String getVideoOutputPath() {
        // The file name comes from newFileId for cacheDir with the extension ".mp4" added.
        return new File(cacheDir).isDirectory() ? cacheDir + CommonUtils.newFileId(cacheDir, ".mp4") + ".mp4" : "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, picker or recorder leaves the form unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == requestCodeAudio) {
            // The recording's path comes from the "audioname" extra; it is kept only as a row, not
            // found again by scanning cacheDir.
            addAudioRow(data.getStringExtra("audioname"));
            audioListTitle.setVisibility(View.VISIBLE);
            return;
        }
        // A capture with a known outputPath uses that path. Any other case queries the returned
        // Uri, and a missing Intent or Uri gives null.
        String path = requestCode == requestCodeVideoCapture && !"".equals(outputPath) ? outputPath
                : data == null || data.getData() == null ? null : CommonUtils.queryPathFromUri(this, data.getData());
        // Only a path that is an existing file is passed to saveVideo, after which the lists are
        // rebuilt.
        if (path != null && new File(path).isFile()) {
            CommonUtils.saveVideo(path, cacheDir);
            refresh();
        }
    }

    private void addAudioRow(String path) {
        CommonUtils.addAttachmentRow(this, audioListLayout, path, null, R.drawable.icon_audio, path,
                new AudioFileOpenClickListener(this), new RemoveAttachmentClickListener(this));
    }

    /** Shows the pictures and videos in cacheDir, and the recordings whose files are still there. */
    void refresh() {
        // Audio rows exist only as views, so their paths are collected before the layouts are
        // cleared; a path is added back only if its file still exists.
        List<String> audios = new ArrayList<String>();
        for (int i = 0; i < audioListLayout.getChildCount(); i++) {
            audios.add((String) audioListLayout.getChildAt(i).getTag());
        }
        audioListLayout.removeAllViews();
        imageListLayout.removeAllViews();
        videoListLayout.removeAllViews();
        for (String path : audios) {
            if (new File(path).exists()) {
                addAudioRow(path);
            }
        }
        String[] names = new File(cacheDir).list();
        // list returns null when cacheDir is not a directory, which becomes an empty array;
        // sorting keeps the rows in a steady order.
        Arrays.sort(names = names == null ? new String[0] : names);
        for (String name : names) {
            // The id drops an "s_" prefix and a four-character extension: "s_12.jpg" gives "12"
            // and "7.txt" gives "7". Only "s_" files add a picture row, with cacheDir+id+".jpg" as
            // the full picture; only ".txt" files add a video row, with "v_"+id+".jpg" as the
            // thumbnail. Names such as "12.jpg" add no row.
            String id = name.substring(name.startsWith("s_") ? 2 : 0, name.length() - 4);
            if (name.startsWith("s_")) {
                CommonUtils.addAttachmentRow(this, imageListLayout, id, cacheDir + name, R.drawable.icon_addpic_unfocused,
                        cacheDir + id + ".jpg", new ShowUgcPicClickListener(this), new RemoveImageClickListener(this));
            } else if (name.endsWith(".txt")) {
                CommonUtils.addAttachmentRow(this, videoListLayout, id, cacheDir + "v_" + id + ".jpg", R.drawable.icon_video,
                        null, null, new RemoveTextAttachmentClickListener(this));
            }
        }
        // Each section title is shown only when its list has at least one row.
        imageListTitle.setVisibility(imageListLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        videoListTitle.setVisibility(videoListLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        audioListTitle.setVisibility(audioListLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /** Empties the form after the report went through, and deletes its files. */
    void reset() {
        contentText.setText("");
        fileIds = "";
        // Files are deleted before refresh, so the rebuilt lists keep only recordings whose files
        // are still there.
        CommonUtils.deleteFiles(cacheDir);
        refresh();
    }

    /** Sends what is not sent yet: the videos and recordings, then the report. */
    void retry() {
        // Videos are sent as their ".txt" files and recordings as they are; pictures are sent as
        // ".jpg" files.
        List<File> media = CommonUtils.attachedFiles(videoListLayout, cacheDir, ".txt");
        media.addAll(CommonUtils.attachedFiles(audioListLayout, cacheDir, null));
        List<File> pictures = CommonUtils.attachedFiles(imageListLayout, cacheDir, ".jpg");
        // For example, with one video and an empty fileIds this runs UploadVideoTask; with no
        // media, or with ids already stored, it runs UploadImageTask.
        task = fileIds.isEmpty() && !media.isEmpty() ? new UploadVideoTask(media) : new UploadImageTask(pictures);
        task.execute();
    }

    void showFailure(String message) {
        // The dialog offers retry and cancel, each handled by its own listener.
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(R.string.up_retry, new RetryClickListener(this))
                .setNegativeButton(R.string.cancel, new DismissAndRefreshListener(this)).show();
    }

    class UploadVideoTask extends UploadTask {

        UploadVideoTask(List<File> files) {
            super(AgainstSwindleActivity_V1.this, "upload_file", files, "userkey", UserUtils.getUserKey(AgainstSwindleActivity_V1.this));
            progressCallback = new SwindleTaskProgressListener(this);
        }

        @Override
        protected void onDone(UploadResponse response) {
            if (succeeded(response)) {
                // Because fileIds is set before retry runs, the second pass builds the report
                // task.
                fileIds = fileIds(response);
                retry();
            } else {
                showFailure(failureMessage(response));
            }
        }
    }

    class UploadImageTask extends UploadTask {

        UploadImageTask(List<File> files) {
            // The text and fileIds are read when the task is built, so a retry picks up any edits
            // and newly stored ids.
            super(AgainstSwindleActivity_V1.this, "add_report", files, "userkey", UserUtils.getUserKey(AgainstSwindleActivity_V1.this),
                    "content", contentText.getText(), "fileids", fileIds);
            progressCallback = new SwindleUploadProgressListener(this);
        }

        @Override
        protected void onDone(UploadResponse response) {
            if (succeeded(response)) {
                // Success shows the server's message, with a dialog button handled by
                // DismissAndResetListener.
                new AlertDialog.Builder(activity).setMessage(response.message)
                        .setPositiveButton(R.string.ok, new DismissAndResetListener(AgainstSwindleActivity_V1.this)).show();
            } else {
                showFailure(failureMessage(response));
            }
        }
    }
}
