package com.belvenix.shakeshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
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
public class FriendsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        backend.signIn(RuntimeEnvironment.getApplication(), "chenxiaoming", "st123456");
    }

    private static Object item(View list, int position) {
        return ((ListView) list).getAdapter().getItem(position);
    }

    @Test
    public void searchUsersAndSendAFriendRequest() {
        AddFriends activity = Robolectric.setupActivity(AddFriends.class);
        EditText search = (EditText) activity.findViewById(R.id.searchEditText);
        search.setText(" ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入用户名或手机号", ShadowToast.getTextOfLatestToast());
        assertNotNull(search.getAnimation());
        search.setText("linxiao");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BackendRule.idle();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.buttonAdd).performClick();
        BackendRule.idle();
        assertEquals("你们已成为好友", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server.table("friend_requests").size());
        row.findViewById(R.id.buttonAdd).performClick();
        BackendRule.idle();
        assertEquals("你们已经是好友", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteFormClearsAndSends() {
        InviteFriendActivity activity = Robolectric.setupActivity(InviteFriendActivity.class);
        EditText one = (EditText) activity.findViewById(R.id.editTextOne);
        one.setText("1380000");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonClearOne).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.buttonClearTwo).getVisibility());
        activity.findViewById(R.id.buttonInvite).performClick();
        BackendRule.idle();
        assertEquals("手机号码格式不正确：1380000", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.buttonClearOne).performClick();
        assertEquals("", one.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.buttonClearOne).getVisibility());
        ((EditText) activity.findViewById(R.id.editTextTwo)).setText("13900000001");
        ((EditText) activity.findViewById(R.id.editTextThree)).setText("13900000002");
        activity.findViewById(R.id.buttonInvite).performClick();
        BackendRule.idle();
        assertEquals("已向2位好友发送邀请", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.server.table("invites").size());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.buttonClearThree).getVisibility());
    }

    @Test
    public void friendTabsLoadTheirListsAndAFriendOpensTheChat() {
        MyFriendsMessageActivity activity = Robolectric.setupActivity(MyFriendsMessageActivity.class);
        BackendRule.idle();
        View list = activity.findViewById(R.id.listView);
        assertEquals("还没有好友", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.textViewTabRequests).performClick();
        BackendRule.idle();
        assertEquals("小红（linxiaohong）", item(list, 0));
        backend.server.table("friends").add(JsonParser.parseString("{\"uid\": 2, \"fuid\": 1}"));
        activity.findViewById(R.id.textViewTabFriends).performClick();
        BackendRule.idle();
        ((ListView) list).performItemClick(null, 0, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, chat.getIntExtra("fuid", 0));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void pullingTheChatDownReloadsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("fuid", 2).putExtra("name", "小红");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        BackendRule.idle();
        View list = activity.findViewById(R.id.listView);
        assertEquals("小红  2014-07-01 20:15\n今晚的节目你看了吗？", item(list, 0));
        JsonObject message = JsonParser.parseString("{\"from\": 2, \"to\": 1, \"content\": \"明天见\", \"time\": \"2014-07-02 09:00\"}").getAsJsonObject();
        backend.server.table("chat_messages").add(message);
        MySwipeRefreshLayout refresh = (MySwipeRefreshLayout) activity.findViewById(R.id.refreshLayout);
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 100, 400, 0));
        BackendRule.idle();
        assertEquals("小红  2014-07-02 09:00\n明天见", item(list, 2));
        assertFalse(refresh.isRefreshing());
    }
}
