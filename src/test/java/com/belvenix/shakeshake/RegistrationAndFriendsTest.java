/*
 * Robolectric tests that drive the registration, password-reset, violation-query, address,
 * friend-search, invite, friend-tab and chat screens against the in-memory backend held by the
 * BackendRule. Each test types into views, clicks, and then asserts on visible text, the latest
 * toast, the next started intent or rows in the backend tables. The helper start turns the intent
 * the previous screen launched into the next activity, so it must follow a click that really
 * started one. click always idles the backend so replies have landed before any assertion.
 * signedIn signs the test account in before the activity is built, so the screen starts with a
 * session.
 */
package com.belvenix.shakeshake;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.belvenix.mywidgets.MySwipeRefreshLayout;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

@RunWith(RobolectricTestRunner.class)
public class RegistrationAndFriendsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Takes the intent the previous activity queued and checks it targets the expected class; if
     * nothing was started the intent is null and the getComponent call throws.
     */
    private static <T extends Activity> T start(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so views and any loads begun
        // there exist on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Idles after the click so any backend request the click started finishes before the caller
     * reads the screen.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        BackendRule.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only sets text and never idles, so watchers fire but nothing waits on the backend.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The tests compare the returned item with whole strings, so these adapters must hold
     * preformatted row text.
     */
    private static Object item(Activity activity, int id, int position) {
        return ((ListView) activity.findViewById(id)).getAdapter().getItem(position);
    }

    private <T extends Activity> T signedIn(Class<T> type) {
        backend.signIn(RuntimeEnvironment.getApplication(), "chenxiaoming", "st123456");
        return Robolectric.setupActivity(type);
    }

    /** Sends a code to the number, enters the password and gives the code sent. */
    private String sendCode(EnterCheckCodeActivity activity, String mobile, String password) {
        type(activity, R.id.editTextPhone, mobile);
        click(activity, R.id.buttonResend);
        type(activity, R.id.editTextPassword, password);
        // Reads back the code the backend stored for this number, so the test never needs a fixed
        // code.
        return backend.server.find("sms_codes", "mobile", mobile).get("code").getAsString();
    }

    @Test
    public void registerChooseChannelAndGoBackToSignIn() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.textViewRegister).performClick();
        EnterCheckCodeActivity enter = start(EnterCheckCodeActivity.class, login);
        String code = sendCode(enter, "13800000009", "newpass1");
        // Sending a code starts the countdown at 60; one idled second on the main looper ticks it
        // to 59.
        assertEquals("60秒后重新获取", text(enter, R.id.buttonResend));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", text(enter, R.id.buttonResend));
        // Picks a six-digit code that surely differs from the real one: if the real code is 000000
        // it uses 000001, otherwise 000000.
        type(enter, R.id.editTextCode, code.equals("000000") ? "000001" : "000000");
        click(enter, R.id.buttonSubmit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code must show the error toast and start no further screen.
        assertNull(shadowOf(enter).getNextStartedActivity());
        type(enter, R.id.editTextCode, code);
        click(enter, R.id.buttonSubmit);

        SelectChannelAfterRegActivity select = start(SelectChannelAfterRegActivity.class, enter);
        ExpandableListView channels = (ExpandableListView) select.findViewById(R.id.expandableListView1);
        channels.expandGroup(1);
        assertEquals(1, select.expandedState[1]);
        // Flat position 2 is the first child of group 1, because group 0 stays collapsed: 0 is
        // group 0, 1 is group 1, 2 is its first child.
        channels.performItemClick(null, 2, 0);
        BackendRule.idle();
        // Choosing that channel must store it on the new user row as cflag 4.
        assertEquals("4", backend.server.find("users", "mobile", "13800000009").get("cflag").getAsString());

        CheckSucceedActivity success = start(CheckSucceedActivity.class, select);
        assertEquals("您的用户名：13800000009\n您的频道：新闻广播", text(success, R.id.textViewMSG));
        // Going back to sign-in must prefill the new number and password into the login screen
        // built at the start.
        click(success, R.id.buttonBackLogin);
        assertEquals("13800000009", text(login, R.id.editTextUserName));
        assertEquals("newpass1", text(login, R.id.editTextPassword));
        // The earlier 1 second plus these 59 make up the full 60, so the countdown ends and the
        // button returns to its plain resend label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("重新获取", text(enter, R.id.buttonResend));
    }

    @Test
    public void resetThePassword() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.textViewForgetPassword).performClick();
        EnterCheckCodeActivity enter = start(EnterCheckCodeActivity.class, login);
        // The same code screen serves password reset when opened from the forgotten-password link.
        type(enter, R.id.editTextCode, sendCode(enter, "13800000002", "hong2015"));
        click(enter, R.id.buttonSubmit);
        CheckSucceedActivity success = start(CheckSucceedActivity.class, enter);
        assertEquals(success.getString(R.string.password_reset_succeed), text(success, R.id.textViewTips));
        // The reset writes the new password to the user row for uid 2, the account that owns this
        // number.
        assertEquals("hong2015", backend.server.find("users", "uid", "2").get("password").getAsString());
    }

    @Test
    public void queryViolationsByPlateAndEngineNumber() {
        ViolationActivity activity = signedIn(ViolationActivity.class);
        // Each row is plate, engine number and expected toast; a plate of one space must count as
        // empty, and engine 1 is refused while 654321 matches and yields two records.
        String[][] queries = {{" ", "", "请输入车牌号"}, {"粤d12345", "1", "发动机号不正确"}, {"粤d12345", "654321", "共有2条违章记录"}};
        for (String[] query : queries) {
            // Before every query the list has no adapter, so the two refused queries must not
            // attach one.
            assertNull(((ListView) activity.findViewById(R.id.listView)).getAdapter());
            type(activity, R.id.editTextPlate, query[0]);
            type(activity, R.id.editTextEngine, query[1]);
            click(activity, R.id.buttonQuery);
            assertEquals(query[2], ShadowToast.getTextOfLatestToast());
        }
        // Each row joins time and place, then offence, fine and points on a second line.
        assertEquals("2014-05-02 08:30  长平路与金砂路交叉口\n闯红灯  罚款200元  扣6分", item(activity, R.id.listView, 0));
        type(activity, R.id.editTextEngine, "1");
        click(activity, R.id.buttonQuery);
        assertNull(((ListView) activity.findViewById(R.id.listView)).getAdapter()); // refused: the last car's rows go
    }

    @Test
    public void addEditAndDeleteAnAddressThroughThePicker() {
        AddressActivity activity = signedIn(AddressActivity.class);
        // The saved addresses load after creation, so one more idle is needed before the list is
        // read.
        BackendRule.idle();
        assertEquals("陈小明  13800000001\n广东省汕头市龙湖区金砂花园金砂路88号3栋502", item(activity, R.id.listViewAddress, 0));
        click(activity, R.id.buttonright);
        ListView areas = (ListView) activity.findViewById(R.id.listViewArea);
        // The picker reuses one list for three levels, so positions 1, 1 and 8 pick province, city
        // and district in turn.
        for (int position : new int[] {1, 1, 8}) {
            areas.performItemClick(null, position, 0);
        }
        assertEquals("福建省漳州市南靖县", text(activity, R.id.textViewAddress));
        type(activity, R.id.editTextStreet, "山城镇1号");
        type(activity, R.id.editTextName, "陈大明");
        type(activity, R.id.editTextPhone, "13800000005");
        click(activity, R.id.buttonSave);
        JsonObject saved = backend.server.find("addresses", "name", "陈大明");
        // The stored ids are the picked positions, so the row reads 1 1 8.
        assertEquals("1 1 8", saved.get("pid") + " " + saved.get("cid") + " " + saved.get("mid"));

        ListView addresses = (ListView) activity.findViewById(R.id.listViewAddress);
        // Row 1 is the address just added; tapping it loads that address back into the form.
        addresses.performItemClick(null, 1, 0);
        assertEquals("陈大明", text(activity, R.id.editTextName));
        assertEquals("漳州市", text(activity, R.id.textViewCity));
        Spinner district = (Spinner) activity.findViewById(R.id.spinnerDistrict);
        // Loading an address selects its stored district id, 8, in the spinner.
        assertEquals(8, district.getSelectedItemPosition());
        district.setSelection(0);
        type(activity, R.id.editTextStreet, "新华街2号");
        click(activity, R.id.buttonSave);
        // The assertion reuses the saved object, so the edit must update that same row in place,
        // with district 0 and the new street.
        assertEquals("0 新华街2号", saved.get("mid") + " " + saved.get("street").getAsString());

        addresses.performItemClick(null, 1, 0);
        click(activity, R.id.buttonDelete);
        // Deleting the edited address leaves only the original seeded row, both in the table and
        // in the list.
        assertEquals(1, backend.server.table("addresses").size());
        assertEquals(1, addresses.getAdapter().getCount());
    }

    @Test
    public void searchUsersAndSendAFriendRequest() {
        AddFriends activity = signedIn(AddFriends.class);
        EditText search = (EditText) activity.findViewById(R.id.searchEditText);
        search.setText(" ");
        // Search runs from the keyboard's search action, not a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入用户名或手机号", ShadowToast.getTextOfLatestToast());
        // A blank query shows the prompt toast and starts an animation on the field.
        assertNotNull(search.getAnimation());
        search.setText("linxiao");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BackendRule.idle();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        // getView builds a fresh row outside the list, so the click reaches the adapter's own
        // listener on that row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.buttonAdd).performClick();
        BackendRule.idle();
        // This user appears to have asked first, so adding makes the two friends at once and
        // writes a friends row with fuid 2.
        assertEquals("你们已成为好友", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.server.table("friends").get(0).getAsJsonObject().get("fuid").getAsInt());
    }

    @Test
    public void inviteFormClearsAndSends() {
        InviteFriendActivity activity = signedIn(InviteFriendActivity.class);
        type(activity, R.id.editTextOne, "1380000");
        // The clear button shows only while its field holds text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonClearOne).getVisibility());
        click(activity, R.id.buttonClearOne);
        assertEquals("", text(activity, R.id.editTextOne));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.buttonClearOne).getVisibility());
        type(activity, R.id.editTextTwo, "13900000001");
        type(activity, R.id.editTextThree, "13900000002");
        // Field one is now empty, so only two numbers are sent; the toast and the invites table
        // both count 2.
        click(activity, R.id.buttonInvite);
        assertEquals("已向2位好友发送邀请", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.server.table("invites").size());
    }

    @Test
    public void friendTabsLoadTheirListsAndAFriendOpensTheChat() {
        MyFriendsMessageActivity activity = signedIn(MyFriendsMessageActivity.class);
        click(activity, R.id.textViewTabRequests);
        // The requests tab lists the requester as nickname with the username in full-width
        // brackets.
        assertEquals("小红（linxiaohong）", item(activity, R.id.listView, 0));
        // The friendship row goes in before the tab click so the reload it triggers includes it.
        backend.server.table("friends").add(JsonParser.parseString("{uid: 2, fuid: 1}"));
        click(activity, R.id.textViewTabFriends);
        ((ListView) activity.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // Tapping a friend starts the chat with that friend's uid as the fuid extra.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("fuid", 0));
    }

    @Test
    public void pullingTheChatDownReloadsIt() {
        backend.signIn(RuntimeEnvironment.getApplication(), "chenxiaoming", "st123456");
        // The chat is opened directly with the extras the friends list would pass: the friend's
        // uid and display name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("fuid", 2).putExtra("name", "小红");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        BackendRule.idle();
        assertEquals("小红  2014-07-01 20:15\n今晚的节目你看了吗？", item(activity, R.id.listView, 0));
        // A new message is added on the server only; the list shows it just after a reload.
        backend.server.table("chat_messages").add(JsonParser.parseString("{from: 2, to: 1, content: 明天见, time: '9:00'}"));
        MySwipeRefreshLayout refresh = (MySwipeRefreshLayout) activity.findViewById(R.id.refreshLayout);
        // A down at y 10, a move to y 400 and an up there form a 390-pixel pull, enough to start
        // the refresh.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
        BackendRule.idle();
        // The new message comes after the two seeded ones, at index 2, and the refresh indicator
        // has been turned off.
        assertEquals("小红  9:00\n明天见", item(activity, R.id.listView, 2));
        assertFalse(refresh.isRefreshing());
    }
}
