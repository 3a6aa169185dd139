/*
 * Drives AgainstSwindleActivity_V1 to submit a report carrying a picture, a voice recording and a
 * video, and checks the refusals when no user is signed in or nothing is attached. The static
 * helpers pick, click and record are also imported by AttachmentScreensTest. pick seeds the
 * application's selectedImages before an activity is built. click presses a view or dialog button,
 * idles, and returns the latest dialog's message. record finishes the video camera the activity
 * started and hands its result back.
 */
package com.belvenix.shakeshake;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.*;
import java.io.File;
import java.nio.file.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import com.android.camera.VideoCamera;
import com.belvenix.app.MyApplication;
import com.belvenix.response.ImageItem;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class AgainstSwindleActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Call this before the activity is set up, since the tests expect the pictures to show as rows
     * as soon as it is created. Files.copy without a replace option throws if name.png already
     * exists, so every name within a test must differ.
     */
    public static void pick(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Files.copy(Paths.get("src/main/res/drawable/icon_video.png"), file.toPath());
        ImageItem item = new ImageItem();
        item.imagePath = file.getPath();
        ((MyApplication) RuntimeEnvironment.getApplication()).selectedImages.add(item);
    }

    /** Clicks the view, else the dialog button (if not 0); the dialog's message then. */
    public static String click(View view, int button) {
        if (view != null || button != 0) {
            (view != null ? view : ShadowAlertDialog.getLatestAlertDialog().getButton(button)).performClick();
        }
        BackendRule.idle();
        // String.valueOf turns a null message into the text "null" rather than throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Stops the video camera that the activity started, and hands its result back. */
    public static void record(Activity activity) {
        // Taking the started intent removes it from the activity's queue, and the same intent is
        // passed to receiveResult so the result matches its request.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        VideoCamera camera = Robolectric.buildActivity(VideoCamera.class, intent).setup().get();
        camera.onClick(null);
        shadowOf(activity).receiveResult(intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    @Test
    public void reportWithPictureAndRecordingIsStored() throws Exception {
        // Sign-in comes first because a submit without a user is refused, as the second test
        // shows.
        backend.signIn(RuntimeEnvironment.getApplication(), "chenxiaoming", "st123456");
        pick("a");
        AgainstSwindleActivity_V1 activity = Robolectric.setupActivity(AgainstSwindleActivity_V1.class);
        activity.findViewById(R.id.buttonAddAudio).performClick();
        // 3000 bytes are written where the recorder result will point. The same size shows up as
        // upload 2 below, so the audio is uploaded second, after the picture.
        Files.write(Paths.get(activity.cacheDir + "1.amr"), new byte[3000]);
        // Plays the part of the recorder screen returning: RESULT_OK with the file path in the
        // "audioname" extra.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("audioname", activity.cacheDir + "1.amr"));
        click(activity.findViewById(R.id.buttonAddVideo), 0);
        // Choosing the first item of the video source dialog starts the VideoCamera that record
        // then finishes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        record(activity);

        assertEquals("提交成功", click(activity.findViewById(R.id.buttonright), 0));
        assertEquals(100, ((ProgressDialog) activity.task.dialog).getProgress());
        // "[1,2,3]" means three uploads were made and their ids were stored on the report in
        // upload order.
        assertEquals("[1,2,3]", backend.server.table("swindle_reports").get(0).getAsJsonObject().get("files").toString());
        assertEquals(3000, backend.server.find("uploads", "id", "2").get("size").getAsInt());

        // Pressing the positive button of the success dialog resets the form. Both attachment
        // lists empty, and every cached file in cacheDir is deleted.
        click(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, activity.imageListLayout.getChildCount() + activity.audioListLayout.getChildCount());
        assertEquals(0, new File(activity.cacheDir).list().length);
    }

    @Test
    public void refusedWithoutUserOrAttachmentAndRemovalDeletesFiles() throws Exception {
        pick("a");
        pick("b");
        AgainstSwindleActivity_V1 activity = Robolectric.setupActivity(AgainstSwindleActivity_V1.class);
        assertEquals("请先登录", click(activity.findViewById(R.id.buttonright), 0));

        View row = activity.imageListLayout.getChildAt(0);
        row.findViewById(R.id.buttonDelete).performClick();
        assertEquals(1, activity.imageListLayout.getChildCount());
        assertEquals(View.VISIBLE, activity.imageListTitle.getVisibility());
        // Each row's tag is the stem of its cached jpg, so deleting the row also removes that
        // file. The title stays visible while one row remains and hides when the last row goes.
        assertFalse(new File(activity.cacheDir + row.getTag() + ".jpg").exists());
        activity.imageListLayout.getChildAt(0).findViewById(R.id.buttonDelete).performClick();
        assertEquals(View.GONE, activity.imageListTitle.getVisibility());

        backend.signIn(activity, "chenxiaoming", "st123456");
        assertEquals("请添加图片、录音或视频", click(activity.findViewById(R.id.buttonright), 0));
        // Neither refused submit left a report or an upload behind on the server.
        assertEquals(0, backend.server.table("swindle_reports").size() + backend.server.table("uploads").size());
    }
}
