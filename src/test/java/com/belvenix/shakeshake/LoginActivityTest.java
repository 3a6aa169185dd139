/*
 * Robolectric tests of the sign-in form. The helper types a user name and password, presses the
 * login button and idles so the reply is handled; the tests then check through UserUtils what was
 * stored. A right password finishes the form and stores the user's id, nickname, mobile and the
 * backend's user key. A wrong one leaves the form open and shows the backend's message.
 */
package com.belvenix.shakeshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;
import com.belvenix.util.UserUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private LoginActivity signIn(String userName, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.editTextUserName)).setText(userName);
        ((EditText) activity.findViewById(R.id.editTextPassword)).setText(password);
        activity.findViewById(R.id.buttonLogin).performClick();
        BackendRule.idle();
        return activity;
    }

    @Test
    public void rightPasswordStoresTheUser() {
        // getLoginStatus is negative while no user is stored and positive after a sign-in.
        assertTrue(UserUtils.getLoginStatus(RuntimeEnvironment.getApplication()) < 0);
        LoginActivity activity = signIn("chenxiaoming", "st123456");
        assertTrue(activity.isFinishing());
        assertTrue(UserUtils.getLoginStatus(activity) > 0);
        assertEquals(1, UserUtils.getUserId(activity));
        assertEquals("小明", UserUtils.getNickName(activity));
        assertEquals("13800000001", UserUtils.getMobile(activity));
        // The stored key must be the one the backend holds for uid 1.
        assertEquals(backend.server.find("users", "uid", "1").get("userkey").getAsString(), UserUtils.getUserKey(activity));
    }

    @Test
    public void wrongPasswordStoresNothingAndShowsTheServersMessage() {
        LoginActivity activity = signIn("chenxiaoming", "wrong");
        assertFalse(activity.isFinishing());
        assertTrue(UserUtils.getLoginStatus(activity) < 0);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }
}
