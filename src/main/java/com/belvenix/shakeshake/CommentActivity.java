/*
 * Composes a comment with pictures. Each time the screen resumes, savePickedPictures is given the
 * per-user cache folder and returns picture ids, and each id becomes an attachment row. Submit
 * uploads the attached files together with the text. A successful upload empties the folder and
 * returns RESULT_OK to the caller.
 */
package com.belvenix.shakeshake;

import java.io.File;
import java.util.List;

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
 * Writes a comment with pictures on the post of the extra "tid".
 */
public class CommentActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    ViewGroup imageListLayout;
    EditText contentText;
    String cacheDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachments);
        initTitleBar(getText(R.string.title_activity_comment), R.string.up_submit, this);
        findViewById(R.id.buttonAddImage).setOnClickListener(this);
        // This screen attaches pictures only, so the video and audio buttons are hidden.
        findViewById(R.id.buttonAddVideo).setVisibility(View.GONE);
        findViewById(R.id.buttonAddAudio).setVisibility(View.GONE);
        contentText = (EditText) findViewById(R.id.editTextContent);
        imageListLayout = (ViewGroup) findViewById(R.id.imageListLayout);
        // The folder is per user, so each user's pictures are kept apart.
        cacheDir = CommonUtils.rootPath + "/comment/" + UserUtils.getUserDirName(this) + "/";
        // The folder is created up front so that pictures can be written into it before the first
        // submit.
        new File(cacheDir).mkdirs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from the gallery, so rows appear as soon
        // as the user comes back.
        for (String id : CommonUtils.savePickedPictures(this, cacheDir)) {
            // For id "7", the row shows cacheDir + "s_7.jpg" and refers to cacheDir + "7.jpg".
            CommonUtils.addAttachmentRow(this, imageListLayout, id, cacheDir + "s_" + id + ".jpg", R.drawable.icon_addpic_unfocused,
                    cacheDir + id + ".jpg", new CommentPicClickListener(this), new CommentAttachmentRemoveClickListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonleft:
                back();
                break;
            case R.id.buttonright:
                // The attached .jpg files are collected at the moment of submit, so rows removed
                // earlier are not sent.
                new CommentUploadTask(CommonUtils.attachedFiles(imageListLayout, cacheDir, ".jpg")).execute();
                break;
            case R.id.buttonAddImage:
                startActivity(new Intent(this, GalleryActivity.class));
                break;
        }
    }

    class CommentUploadTask extends UploadTask {

        CommentUploadTask(List<File> files) {
            super(CommentActivity.this, "add_picture_comment", files, "userkey", UserUtils.getUserKey(CommentActivity.this),
                    "tid", getIntent().getStringExtra("tid"), "message", contentText.getText());
        }

        @Override
        protected void onDone(UploadResponse response) {
            CommonUtils.showToast(activity, succeeded(response) ? response.message : failureMessage(response));
            if (succeeded(response)) {
                // A failure keeps the cached pictures and their rows, so the user can submit
                // again.
                CommonUtils.deleteFiles(cacheDir);
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
