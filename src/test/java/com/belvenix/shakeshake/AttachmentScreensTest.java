/*
 * Exercises the other screens that take attachments. These are picture comments on a show post,
 * avatar upload from the profile form, RecordActivity, and the two-step album picker from
 * GalleryActivity to ImageGridActivity. pick and click come from AgainstSwindleActivityTest
 * through the static import. Each test signs in or seeds storage itself, and BackendRule resets
 * the backend between tests.
 */
package com.belvenix.shakeshake;

import static com.belvenix.shakeshake.AgainstSwindleActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.*;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.*;
import android.view.View;
import android.widget.*;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import com.belvenix.app.MyApplication;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class AttachmentScreensTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void commentWithPictures() throws Exception {
        backend.signIn(RuntimeEnvironment.getApplication(), "chenxiaoming", "st123456");
        pick("a");
        pick("b");
        // The two pictures picked above become the first rows of imageListLayout as the activity
        // is created.
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("tid", "1")).setup().get();
        activity.findViewById(R.id.buttonAddImage).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Unlike the report form, the comment form offers no audio attachment.
        assertEquals(View.GONE, activity.findViewById(R.id.buttonAddAudio).getVisibility());
        View first = activity.imageListLayout.getChildAt(0);
        first.findViewById(R.id.imageViewAttachment).performClick();
        // Tapping a thumbnail starts an activity whose "pic" extra is the cached jpg, found as
        // cacheDir plus the row tag.
        assertEquals(activity.cacheDir + first.getTag() + ".jpg", shadowOf(activity).getNextStartedActivity().getStringExtra("pic"));
        first.findViewById(R.id.buttonDelete).performClick();
        assertFalse(new File(activity.cacheDir + first.getTag() + ".jpg").exists());
        ((EditText) activity.findViewById(R.id.editTextContent)).setText("好");
        click(activity.findViewById(R.id.buttonright), 0);
        // Only one picture is left after the deletion, so the comment carries just upload 1.
        assertEquals("[1]", backend.server.find("show_comments", "message", "好").get("files").toString());
        MyShowDetailActivity_V1 post = Robolectric.buildActivity(MyShowDetailActivity_V1.class, new Intent().putExtra("tid", "1")).setup().get();
        BackendRule.idle();
        // The fresh comment is at index 0, and its nickname comes from the signed-in user's
        // account.
        assertEquals("好 小明", post.commentList.get(0).message + " " + post.commentList.get(0).nickname);
    }

    @Test
    public void editProfileUploadsTheAvatar() throws Exception {
        backend.signIn(RuntimeEnvironment.getApplication(), "chenxiaoming", "st123456");
        pick("a");
        EditMyDataActivity activity = Robolectric.setupActivity(EditMyDataActivity.class);
        ((EditText) activity.findViewById(R.id.editTextNickname)).setText("阿明");
        click(activity.findViewById(R.id.buttonright), 0);
        JsonObject user = backend.server.find("users", "uid", "1");
        assertEquals("阿明", user.get("nickname").getAsString());
        // The "avator" field holds the url of upload 1.
        assertEquals(backend.server.find("uploads", "id", "1").get("url"), user.get("avator"));
        // Opening the stored URL returns a body of the recorded upload size, which proves the
        // avatar URL actually serves the uploaded file.
        assertEquals(backend.server.find("uploads", "id", "1").get("size").getAsInt(), new URL(user.get("avator").getAsString()).openConnection().getContentLength());
        assertEquals("阿明", UserUtils.getNickName(activity)); // what the reopened form and the web pages read
        assertEquals(user.get("avator").getAsString(), UserUtils.getUserAvatar(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordReturnsTheAmrPathAndNeedsStorage() throws Exception {
        // The "type" extra picks the subfolder under rootPath that the recording is written into.
        Intent intent = new Intent().putExtra("type", "against");
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_start).performClick();
        // Before external storage is marked mounted, start is refused with a toast, and the stop
        // button never appears.
        assertEquals("请插入SD卡！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_stop).getVisibility());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The target folder is created ahead, because the returned path must lie inside it.
        new File(CommonUtils.rootPath + "/against/-1").mkdirs();
        activity = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_start).performClick();
        // The clock is advanced in two one-second steps so that the per-second tick runs twice,
        // and "02" is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("02", ((TextView) activity.findViewById(R.id.sec)).getText().toString());
        activity.findViewById(R.id.btn_stop).performClick();
        String path = shadowOf(activity).getResultIntent().getStringExtra("audioname");
        assertTrue(path.startsWith(CommonUtils.rootPath + "/against/-1/") && path.endsWith(".amr"));

        // Leaving by the back key while recording gives the microphone back.
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class, intent).setup();
        RecordActivity recording = controller.get();
        recording.findViewById(R.id.btn_start).performClick();
        // recorder is a private field read by reflection to reach its shadow, so renaming that
        // field breaks this test.
        Field recorder = RecordActivity.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        ShadowMediaRecorder shadow = shadowOf((MediaRecorder) recorder.get(recording));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        recording.onBackPressed();
        // Driving the lifecycle to destroy after the back press must leave the recorder in the
        // released state, not just stopped.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
    }

    @Test
    public void picksPicturesFromAnAlbum() throws Exception {
        // There are four files in two folders. The .txt is not a picture, so DCIM holds 2 pictures
        // and WeiXin holds 1, giving 2 albums.
        String[] pictures = {"DCIM/1.jpg", "WeiXin/2.png", "DCIM/3.jpeg", "DCIM/4.txt"};
        for (int i = 0; i < pictures.length; i++) {
            File file = new File(Environment.getExternalStorageDirectory(), pictures[i]);
            file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), new byte[] {1});
            // Each later file is one minute older, so 1.jpg is the newest. The assertions below
            // show DCIM at album 0 and 1.jpg at cell 0.
            file.setLastModified(1400000000000L - i * 60000);
        }
        GalleryActivity gallery = Robolectric.setupActivity(GalleryActivity.class);
        GridView albums = (GridView) gallery.findViewById(R.id.gridview);
        assertEquals(2, albums.getAdapter().getCount());
        albums.performItemClick(null, 0, 0);
        assertTrue(gallery.isFinishing());
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        GridView cells = (GridView) grid.findViewById(R.id.gridview);
        assertEquals(2, cells.getAdapter().getCount()); // 1.jpg, 3.jpeg
        // Each click toggles a cell. Cell 0 is pressed three times and ends selected, while cell 1
        // is pressed twice and ends unselected, hence "(1)".
        for (int position : new int[] {0, 1, 0, 1, 0}) {
            cells.getAdapter().getView(position, null, cells).findViewById(R.id.image).performClick();
        }
        assertEquals("完成(1)", ((Button) grid.findViewById(R.id.bt)).getText().toString());
        grid.findViewById(R.id.bt).performClick();
        // Pressing done replaces the selection with exactly the chosen file's absolute path.
        assertEquals("[" + Environment.getExternalStorageDirectory() + "/DCIM/1.jpg]", ((MyApplication) grid.getApplication()).selectedImages.stream().map(i -> i.imagePath).toList().toString());
        assertTrue(grid.isFinishing());
    }
}
