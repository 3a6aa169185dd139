/*
 * Collects a post of text, pictures, videos and recordings in a per-user folder, then sends it in
 * two steps. Pictures arrive through GalleryActivity and are picked up in onResume. Videos come
 * from the camera and recordings from RecordActivity through onActivityResult, and each becomes a
 * row in its container. retryUpload first sends the videos and recordings with FileUploadTask,
 * keeps the returned ids in fileIds and calls itself again, which then sends the text, pictures
 * and ids with ImageUploadTask.
 */
package com.belvenix.act;

import java.io.File;
import java.util.List;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.camera.VideoCamera;
import com.belvenix.response.UploadResponse;
import com.belvenix.shakeshake.BaseSwipeBackActivity;
import com.belvenix.shakeshake.GalleryActivity;
import com.belvenix.shakeshake.RecordActivity;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UploadTask;
import com.belvenix.util.UserUtils;

/**
 * Posts a text with pictures, videos and recordings as the user's own content: the videos and
 * recordings go up first, then the text and the pictures. Back while uploading asks to cancel.
 */
public class UploadActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    ViewGroup pictureContainer, videoContainer, audioContainer;
    View pictureLayout, videoLayout, audioLayout;
    EditText contentText;
    String fileDir;
    /**
     * Where the camera was told to write the last requested video; onActivityResult checks it for
     * a file.
     */
    String videoPath;
    /** The ids of the videos and recordings sent for this post. */
    String fileIds = "";
    /**
     * The upload running or last run; onBackPressed asks before leaving while it has not finished.
     */
    UploadTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachments);
        initTitleBar(getText(R.string.title_activity_upload), R.string.up_upload, this);
        for (int id : new int[] {R.id.buttonAddImage, R.id.buttonAddVideo, R.id.buttonAddAudio}) {
            findViewById(id).setOnClickListener(this);
        }
        contentText = (EditText) findViewById(R.id.editTextContent);
        pictureContainer = (ViewGroup) findViewById(R.id.imageListLayout);
        videoContainer = (ViewGroup) findViewById(R.id.videoListLayout);
        audioContainer = (ViewGroup) findViewById(R.id.audioListLayout);
        pictureLayout = findViewById(R.id.imageListTitle);
        videoLayout = findViewById(R.id.videoListTitle);
        audioLayout = findViewById(R.id.audioListTitle);
        // Made here so the camera, the picture saver and the recorder can write into it.
        fileDir = CommonUtils.rootPath + "/ugc/" + UserUtils.getUserDirName(this) + "/";
        new File(fileDir).mkdirs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so pictures chosen in GalleryActivity appear once it
        // closes; each id gets s_<id>.jpg as thumbnail and <id>.jpg as preview.
        for (String id : CommonUtils.savePickedPictures(this, fileDir)) {
            CommonUtils.addAttachmentRow(this, pictureContainer, id, fileDir + "s_" + id + ".jpg", R.drawable.icon_addpic_unfocused,
                    fileDir + id + ".jpg", new PicturePreviewClickListener(this), new PictureRemoveClickListener(this));
            pictureLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonleft:
                onBackPressed();
                break;
            case R.id.buttonright:
                // Clearing fileIds makes retryUpload send the videos and recordings again before
                // the post.
                fileIds = "";
                retryUpload();
                break;
            case R.id.buttonAddImage:
                startActivity(new Intent(this, GalleryActivity.class));
                break;
            case R.id.buttonAddVideo:
                // The name is chosen before the camera starts and passed as EXTRA_OUTPUT, so the
                // video lands straight in fileDir.
                videoPath = fileDir + CommonUtils.newFileId(fileDir, ".mp4") + ".mp4";
                startActivityForResult(new Intent(this, VideoCamera.class).setAction(MediaStore.ACTION_VIDEO_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(videoPath))), 1);
                break;
            case R.id.buttonAddAudio:
                startActivityForResult(new Intent(this, RecordActivity.class).putExtra("type", "ugc"), 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is the recorder; its "audioname" path serves as both row id and preview
        // target.
        if (resultCode == RESULT_OK && requestCode == 2) {
            String path = data.getStringExtra("audioname");
            CommonUtils.addAttachmentRow(this, audioContainer, path, null, R.drawable.icon_audio, path,
                    new AudioPreviewClickListener(this), null);
            audioLayout.setVisibility(View.VISIBLE);
        } else if (resultCode == RESULT_OK && new File(videoPath).isFile()) {
            String id = CommonUtils.saveVideo(videoPath, fileDir);
            CommonUtils.addAttachmentRow(this, videoContainer, id, fileDir + "v_" + id + ".jpg", R.drawable.icon_video,
                    null, null, new VideoRemoveClickListener(this));
            videoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // An unfinished task blocks leaving; the negative button only closes the dialog and the
        // upload goes on.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            new AlertDialog.Builder(this).setMessage(R.string.upload_cancel_confirm)
                    .setPositiveButton(R.string.ok, new UploadCancelDialogListener(this))
                    .setNegativeButton(R.string.upload_continue, null).show();
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    void cancelUpload() {
        // true lets the running upload be interrupted.
        task.cancel(true);
    }

    /** After the post went through: its files are no longer needed. */
    void onUploadDialogDismissed() {
        CommonUtils.deleteFiles(fileDir);
        finish();
    }

    /** Sends what is not sent yet: the videos and recordings, then the post. */
    void retryUpload() {
        // Videos and recordings travel together in one media upload.
        List<File> media = CommonUtils.attachedFiles(videoContainer, fileDir, ".txt");
        media.addAll(CommonUtils.attachedFiles(audioContainer, fileDir, null));
        List<File> pictures = CommonUtils.attachedFiles(pictureContainer, fileDir, ".jpg");
        // With no ids yet and media attached, the media goes first; otherwise the post. With no
        // videos or recordings, fileIds stays empty and the post goes alone; once the media step
        // has succeeded, a later call goes straight to the post.
        task = fileIds.isEmpty() && !media.isEmpty() ? new FileUploadTask(media) : new ImageUploadTask(pictures);
        task.execute();
    }

    void showFailure(String message) {
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(R.string.up_retry, new UploadRetryDialogListener(this))
                .setNegativeButton(R.string.cancel, null).show();
    }

    class FileUploadTask extends UploadTask {

        FileUploadTask(List<File> files) {
            super(UploadActivity.this, "upload_file", files, "userkey", UserUtils.getUserKey(UploadActivity.this));
            progressCallback = new FileUploadProgressListener(this);
            hideListener = new FileUploadDialogDismissListener(this);
        }

        @Override
        protected void onDone(UploadResponse response) {
            if (succeeded(response)) {
                // With fileIds no longer empty, the next retryUpload picks ImageUploadTask.
                fileIds = fileIds(response);
                retryUpload();
            } else {
                showFailure(failureMessage(response));
            }
        }
    }

    class ImageUploadTask extends UploadTask {

        ImageUploadTask(List<File> files) {
            super(UploadActivity.this, "add_ugc", files, "userkey", UserUtils.getUserKey(UploadActivity.this),
                    "content", contentText.getText(), "fileids", fileIds);
            progressCallback = new ImageUploadProgressListener(this);
            hideListener = new ImageUploadDialogDismissListener(this);
        }

        @Override
        protected void onDone(UploadResponse response) {
            if (succeeded(response)) {
                // Not cancelable: the dialog only closes through its OK button, whose listener
                // receives this activity.
                new AlertDialog.Builder(activity).setMessage(response.message).setCancelable(false)
                        .setPositiveButton(R.string.ok, new UploadDialogDismissListener(UploadActivity.this)).show();
            } else {
                showFailure(failureMessage(response));
            }
        }
    }
}
