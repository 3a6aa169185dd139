/*
 * Drives one upload from entering the content to the my-uploads screens. The first submit is
 * cancelled while its background task is held back, and a second submit then goes through. The
 * helpers pick, record and click come from AgainstSwindleActivityTest. BackendRule supplies a
 * signed-in user and a server whose tables the assertions read.
 */
package com.belvenix.act;

import static com.belvenix.shakeshake.AgainstSwindleActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.belvenix.response.MyShowListData;
import com.belvenix.shakeshake.MyUGCDetailActivity;
import com.belvenix.shakeshake.MyUGCListActivity;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class UploadActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void cancelledUploadIsRetried() throws Exception {
        pick("a");
        UploadActivity activity = Robolectric.setupActivity(UploadActivity.class);
        backend.signIn(activity, "chenxiaoming", "st123456");
        ((EditText) activity.findViewById(R.id.editTextContent)).setText("龙湖路口积水");
        activity.findViewById(R.id.buttonAddVideo).performClick();
        record(activity);
        List<Runnable> held = new ArrayList<Runnable>();
        // Queues AsyncTask work instead of running it, so the progress dialog can be cancelled
        // before the upload starts.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        activity.findViewById(R.id.buttonright).performClick();
        ProgressDialog progress = (ProgressDialog) activity.task.dialog;
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        BackendRule.idle();
        assertFalse(progress.isShowing());
        activity.onBackPressed();
        click(null, DialogInterface.BUTTON_POSITIVE);
        // The held work runs only after the cancel, so the check below shows that a cancelled task
        // adds nothing: the ugcs table keeps its 4 rows.
        held.forEach(Runnable::run);
        assertEquals("上传已取消", click(null, 0));
        assertEquals(4, backend.server.table("ugcs").size());

        // From here tasks run inline, so the positive answer submits again and completes at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        assertEquals("提交成功", click(null, DialogInterface.BUTTON_POSITIVE));
        MyUGCListActivity uploads = Robolectric.setupActivity(MyUGCListActivity.class); // My uploads
        ListView list = (ListView) uploads.findViewById(R.id.listView);
        BackendRule.idle();
        assertEquals("龙湖路口积水", ((MyShowListData) list.getItemAtPosition(0)).subject);
        shadowOf(list).performItemClick(0);
        // The detail screen is built from the intent that the list tap started.
        ListView entries = (ListView) Robolectric.buildActivity(MyUGCDetailActivity.class, shadowOf(uploads).getNextStartedActivity())
                .setup().get().findViewById(R.id.listView);
        BackendRule.idle();
        assertEquals("龙湖路口积水", ((MyShowListData) entries.getItemAtPosition(0)).message);
        // Entry 2's image must be the address the server stored for upload 2.
        assertEquals(backend.server.find("uploads", "id", "2").get("url").getAsString(), ((MyShowListData) entries.getItemAtPosition(2)).image);
        click(null, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Answering the last dialog finishes the upload screen and leaves its file folder empty.
        assertEquals(0, new File(activity.fileDir).list().length);
    }
}
