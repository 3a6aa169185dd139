/*
 * A JUnit rule that, before each test, starts a BackendServer on a loopback port and aims
 * UrlUtil.host at it, registers MediaProvider for the "media" authority, and makes AsyncTask work
 * run on the calling thread. After each test it stops the server. Tests call signIn and idle
 * between their steps.
 */
package com.belvenix.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.android.providers.media.MediaProvider;
import com.belvenix.backend.BackendServer;
import com.belvenix.response.LoginResponse;
import com.belvenix.util.ApiClient;
import com.belvenix.util.UrlUtil;
import com.belvenix.util.UserUtils;

/**
 * Starts a fresh backend stand-in for each test and points the app at it, beside the device's
 * media store stand-in. Background tasks run at once; their results reach the screen at {@link #idle()}.
 */
public class BackendRule extends ExternalResource {

    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new BackendServer();
        // Set only once the server exists, since host() reads the port the server was bound to.
        UrlUtil.host = server.host();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Override
    protected void after() {
        // Stops at once, with no delay for exchanges still open.
        server.stop();
    }

    /** Signs a user of stubs/backend.json in, as the sign-in screen does. */
    public void signIn(Context context, String userName, String password) {
        UserUtils.saveLogin(context, ApiClient.post(LoginResponse.class, "login_user", "username", userName, "password", password));
    }

    /** Runs what the main thread has queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
