package com.belvenix.act;

import static com.belvenix.shakeshake.AgainstSwindleActivityTest.*;
import static org.junit.Assert.*;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.belvenix.response.*;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;
import com.belvenix.util.*;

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
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        activity.findViewById(R.id.buttonright).performClick();
        ProgressDialog progress = (ProgressDialog) activity.task.dialog;
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        BackendRule.idle();
        assertFalse(progress.isShowing());
        activity.onBackPressed();
        click(null, DialogInterface.BUTTON_POSITIVE);
        held.forEach(Runnable::run);
        assertEquals("上传已取消", click(null, 0));
        assertEquals(4, backend.server.table("ugcs").size());

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        assertEquals("提交成功", click(null, DialogInterface.BUTTON_POSITIVE));
        String key = UserUtils.getUserKey(activity);
        MyShowListData post = ApiClient.get(MyShowListResponse.class, "get_my_ugc_list", "userkey", key, "type", "ugc").data[0];
        assertEquals("龙湖路口积水", post.subject);
        MyShowListData[] entries = ApiClient.get(MyShowListResponse.class, "get_ugc_detail", "userkey", key, "tid", post.tid).data;
        assertEquals("龙湖路口积水", entries[0].message);
        assertEquals(backend.server.find("uploads", "id", "2").get("url").getAsString(), entries[2].image);
        click(null, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(0, new File(activity.fileDir).list().length);
    }
}
