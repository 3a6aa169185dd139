/*
 * Lets the user change nickname and avatar. Tapping the avatar opens GalleryActivity. On return,
 * onResume picks up the chosen pictures, saved into a per-user cache folder, and shows the last
 * one. The right title-bar button uploads the nickname plus the full-size picture, if any, through
 * EditMyDataUploadTask. On success the profile is saved locally, the cache folder emptied and the
 * screen closed.
 */
package com.belvenix.shakeshake;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.belvenix.response.UploadResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UploadTask;
import com.belvenix.util.UserUtils;

/**
 * Edits the user's nickname and avatar; the avatar is a picture chosen from the albums.
 */
public class EditMyDataActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    ImageView avatarView;
    EditText nicknameText;
    String cacheDir;
    /**
     * Id of the last picture picked; it is null until one is chosen, and then no file is added to
     * the upload.
     */
    String avatarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_data);
        initTitleBar(getText(R.string.title_activity_edit_my_data), R.string.save, this);
        avatarView = (ImageView) findViewById(R.id.imageViewAvatar);
        avatarView.setOnClickListener(this);
        nicknameText = (EditText) findViewById(R.id.editTextNickname);
        nicknameText.setText(UserUtils.getNickName(this));
        cacheDir = CommonUtils.rootPath + "/avatar/" + UserUtils.getUserDirName(this) + "/";
        // mkdirs does nothing when the folder already exists.
        new File(cacheDir).mkdirs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, the first included; when several ids come back, only the last
        // stays in avatarId and in the view.
        for (String id : CommonUtils.savePickedPictures(this, cacheDir)) {
            avatarId = id;
            // The preview uses the "s_" file, while the upload sends the file without that prefix.
            avatarView.setImageDrawable(CommonUtils.loadDrawable(cacheDir + "s_" + id + ".jpg"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonleft:
                back();
                break;
            case R.id.buttonright:
                List<File> files = new ArrayList<File>();
                if (avatarId != null) {
                    // With no avatar picked, the task gets an empty file list and only the form
                    // fields.
                    files.add(new File(cacheDir + avatarId + ".jpg"));
                }
                new EditMyDataUploadTask(files).execute();
                break;
            case R.id.imageViewAvatar:
                startActivity(new Intent(this, GalleryActivity.class));
                break;
        }
    }

    class EditMyDataUploadTask extends UploadTask {

        long total;

        EditMyDataUploadTask(List<File> files) {
            super(EditMyDataActivity.this, "edit_user_info", files, "userkey", UserUtils.getUserKey(EditMyDataActivity.this),
                    "nickname", nicknameText.getText());
            // totalSize is set by the UploadTask constructor, so it can only be copied after super
            // returns.
            total = totalSize;
            progressCallback = new EditMyDataProgressListener(this);
            hideListener = new EditMyDataCancelListener(this);
        }

        @Override
        protected void onDone(UploadResponse response) {
            CommonUtils.showToast(activity, succeeded(response) ? response.message : failureMessage(response));
            if (succeeded(response)) {
                // When the response carries no file data, the stored avatar URL is kept.
                UserUtils.saveProfile(activity, nicknameText.getText().toString().trim(),
                        response.data.length > 0 ? response.data[0].url : UserUtils.getUserAvatar(activity));
                // The cache is cleared only after success, so a failed upload keeps the picture
                // for another try.
                CommonUtils.deleteFiles(cacheDir);
                finish();
            }
        }
    }
}
