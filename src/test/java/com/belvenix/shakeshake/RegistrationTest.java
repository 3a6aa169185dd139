package com.belvenix.shakeshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static <T extends Activity> T start(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sends a code to the number and enters it (or a wrong one) with the password. */
    private String enter(EnterCheckCodeActivity activity, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.editTextPhone)).setText(mobile);
        activity.findViewById(R.id.buttonResend).performClick();
        BackendRule.idle();
        String code = backend.server.find("sms_codes", "mobile", mobile).get("code").getAsString();
        ((EditText) activity.findViewById(R.id.editTextPassword)).setText(password);
        return code;
    }

    private static void submit(EnterCheckCodeActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.editTextCode)).setText(code);
        activity.findViewById(R.id.buttonSubmit).performClick();
        BackendRule.idle();
    }

    @Test
    public void registerChooseChannelAndGoBackToSignIn() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.textViewRegister).performClick();
        EnterCheckCodeActivity enter = start(EnterCheckCodeActivity.class, login);
        String code = enter(enter, "13800000009", "newpass1");
        Button resend = (Button) enter.findViewById(R.id.buttonResend);
        assertFalse(resend.isEnabled());
        assertEquals("60秒后重新获取", resend.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", resend.getText().toString());
        submit(enter, code.equals("000000") ? "000001" : "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(enter).getNextStartedActivity());
        submit(enter, code);

        SelectChannelAfterRegActivity select = start(SelectChannelAfterRegActivity.class, enter);
        ExpandableListView channels = (ExpandableListView) select.findViewById(R.id.expandableListView1);
        assertEquals(2, channels.getExpandableListAdapter().getGroupCount());
        channels.expandGroup(1);
        assertEquals(1, select.expandedState[1]);
        channels.performItemClick(null, 2, 0);
        BackendRule.idle();
        assertEquals("4", backend.server.find("users", "mobile", "13800000009").get("cflag").getAsString());

        CheckSucceedActivity success = start(CheckSucceedActivity.class, select);
        assertEquals("您的用户名：13800000009\n您的频道：新闻广播", text(success, R.id.textViewMSG));
        success.findViewById(R.id.buttonBackLogin).performClick();
        BackendRule.idle();
        assertEquals("13800000009", text(login, R.id.editTextUserName));
        assertEquals("newpass1", text(login, R.id.editTextPassword));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("重新获取", resend.getText().toString());
    }

    @Test
    public void resetThePasswordOfAKnownNumberOnly() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.textViewForgetPassword).performClick();
        EnterCheckCodeActivity enter = start(EnterCheckCodeActivity.class, login);
        ((EditText) enter.findViewById(R.id.editTextPhone)).setText("13800000077");
        enter.findViewById(R.id.buttonResend).performClick();
        BackendRule.idle();
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        submit(enter, enter(enter, "13800000002", "hong2015"));
        CheckSucceedActivity success = start(CheckSucceedActivity.class, enter);
        assertEquals(success.getString(R.string.password_reset_succeed), text(success, R.id.textViewTips));
        assertEquals("hong2015", backend.server.find("users", "uid", "2").get("password").getAsString());
    }
}
