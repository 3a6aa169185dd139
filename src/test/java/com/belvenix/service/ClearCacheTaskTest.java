/*
 * Checks that ClearCacheTask, run with the true flag, deletes files under both the image cache
 * directory and the web view cache path, and reports completion once. The files are created
 * through write before the task starts, and BackendRule.idle() lets the task and its callback
 * finish before the counter and files are checked.
 */
package com.belvenix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.belvenix.callback.Callback;
import com.belvenix.testing.BackendRule;
import com.belvenix.util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class ClearCacheTaskTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Creates an empty file at path, making any missing parent directories first. The stream is
     * closed at once so no handle is left open on a file the task is expected to delete.
     */
    private static File write(String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        return file;
    }

    @Test
    public void emptiesTheCachesThenCallsBack() throws IOException {
        File ad = write(CommonUtils.imageCacheDir + "/1");
        File page = write(CommonUtils.cachePath + "/WebView/page.html");
        // A one-element array is used because the anonymous callback can only capture effectively
        // final locals. A count of exactly 1 rules out both a callback that never ran and one that
        // ran twice.
        final int[] calls = {0};
        new ClearCacheTask(RuntimeEnvironment.getApplication(), new Callback() {
            @Override
            public void onComplete() {
                // Asserting here checks order: the image file must already be gone by the time
                // completion is reported, not merely by the end of the test.
                assertFalse(ad.exists());
                calls[0]++;
            }
        }, true).execute();
        // The task runs asynchronously, so before idling calls[0] would still read 0.
        BackendRule.idle();
        assertEquals(1, calls[0]);
        assertFalse(page.exists());
        // Only the contents are cleared, and the image cache directory itself must survive for
        // later writes into it.
        assertTrue(new File(CommonUtils.imageCacheDir).isDirectory());
    }
}
