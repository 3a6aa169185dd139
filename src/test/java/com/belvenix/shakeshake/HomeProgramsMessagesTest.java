/*
 * Robolectric tests for the home page banners, push notification taps, the program and suggestion
 * lists, the host posts pager, the web game screen and the message menus. Each test drives
 * activities through ShowsAndUgcTest's static helpers (open, click, tap, scrollToEnd and text)
 * against the backend that BackendRule provides, and checks the intents the activities start. app
 * is the Robolectric application, used both to send broadcasts and to read the activities it
 * started.
 */
package com.belvenix.shakeshake;

import static com.belvenix.shakeshake.ShowsAndUgcTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import com.belvenix.app.MyApplication;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

@RunWith(RobolectricTestRunner.class)
public class HomeProgramsMessagesTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeBannersCycleOpenAndReload() {
        HomePageActivity home = open(HomePageActivity.class, new Intent());
        assertEquals(View.VISIBLE, home.switchInView.getVisibility());
        assertEquals("汕头海湾隧道通车", home.bannerTitle.getText().toString());
        // The popup dialog shown on start is closed before the banners are timed.
        home.popupDialog.findViewById(R.id.buttonClose).performClick();
        assertFalse(home.popupDialog.isShowing());
        // Starting from banner 0, four intervals show 1, 2, 1 and 0. The pager runs back and forth
        // over the three banners rather than wrapping from the last to the first.
        for (int expected : new int[] {1, 2, 1, 0}) {
            ShadowLooper.idleMainLooper(HomePageActivity.INTERVAL, TimeUnit.MILLISECONDS);
            assertEquals(expected, home.bannerPager.getCurrentItem());
        }

        // The three banners open in different ways. The third's url is on the backend host with
        // c=1 and the uid appended, the first's url is passed as is, and the second's is set as
        // the intent's data instead of an extra.
        Intent page = click(home, home.bannerViews.get(2));
        assertTrue(page.getStringExtra("url").startsWith(backend.server.host() + "/news/b3.html?c=1&uid="));
        assertEquals("http://news.example/b1.html", click(home, home.bannerViews.get(0)).getStringExtra("url"));
        assertEquals("潮汕美食节", page.getStringExtra("title"));
        assertEquals("http://video.example/b2.m3u8", click(home, home.bannerViews.get(1)).getData().toString());

        // Changing the first banner's title on the backend and then broadcasting ACTION_REFRESH
        // makes the page fetch the banners again.
        backend.server.table("home_banners").get(0).getAsJsonObject().addProperty("title", "新的头条");
        app.sendBroadcast(new Intent(HomePageActivity.ACTION_REFRESH));
        BackendRule.idle();
        assertEquals("新的头条", home.bannerTitle.getText().toString());

        // With the backend stopped, a refresh shows no toast and keeps the three banners it
        // already had.
        backend.server.stop();
        ShadowToast.reset();
        app.sendBroadcast(new Intent(HomePageActivity.ACTION_REFRESH));
        BackendRule.idle();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(3, home.bannerViews.size());
    }

    @Test
    public void pushNotificationTapsOpenTheirPage() {
        // One notification intent per push service, each carrying the redirect url, title and
        // content in its own way: a JSON extra, a message object, or one JSON string holding all
        // three.
        Intent jpush = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"redirect_url\":\"http://news.example/j.html\"}")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "极光标题").putExtra(JPushInterface.EXTRA_ALERT, "极光内容");
        Intent xiaomi = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).putExtra("key_message",
                new com.xiaomi.mipush.sdk.MiPushMessage("{\"redirect_url\":\"http://news.example/x.html\"}", null, "news", "小米内容", "小米标题", true));
        Intent huawei = new Intent(PushEventReceiver.ACTION_CLICK).putExtra("pushMsg",
                "{\"redirect_url\":\"http://news.example/h.html\",\"title\":\"华为标题\",\"content\":\"华为内容\"}");
        // Each name's first letter is the page name in its url, and the rest is the prefix of its
        // expected title and content.
        String[] names = {"j极光", "x小米", "h华为"};
        for (int i = 0; i < 3; i++) {
            app.sendBroadcast(new Intent[] {jpush, xiaomi, huawei}[i]);
            BackendRule.idle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            // The notification's content goes into news_title, while its title is the one the
            // WebViewActivity shows.
            assertEquals("http://news.example/" + names[i].charAt(0) + ".html", opened.getStringExtra("url"));
            assertEquals(names[i].substring(1) + "内容", opened.getStringExtra("news_title"));
            assertTrue(opened.getBooleanExtra("isshare", false));
            assertEquals(names[i].substring(1) + "标题", text(open(WebViewActivity.class, opened).findViewById(R.id.textviewtitle)));
        }
    }

    @Test
    public void programsPageAndOpenIntrosAndSuggestions() {
        ProgramActivity programs = open(ProgramActivity.class, new Intent());
        assertEquals(10, programs.items.size());
        // The intro view in the first row has id 0 and opens the program's page with the intro
        // title.
        Intent intro = click(programs, programs.listView.getChildAt(0).findViewById(0));
        assertEquals("http://app.example/program/1.html", intro.getStringExtra("url"));
        assertEquals("节目简介", intro.getStringExtra("title"));
        scrollToEnd(programs.listView);
        scrollToEnd(programs.listView);
        assertEquals(11, programs.items.size());
        assertEquals(0, programs.listView.getFooterViewsCount());
        // tap clicks the row at the given position; row 10 is the single program on the second
        // page.
        assertEquals("http://app.example/program/11.html", tap(programs, programs.listView, 10).getStringExtra("url"));

        GoldenProgramActivity golden = open(GoldenProgramActivity.class, new Intent());
        Intent drama = tap(golden, golden.listView, 1);
        assertEquals("http://app.example/golden/2.html", drama.getStringExtra("url"));
        assertEquals("黄金剧场简介", drama.getStringExtra("title"));

        // Suggestions go from the column list, to one column's posts, to the replies of one post.
        ProgramSuggestionActivity columns = open(ProgramSuggestionActivity.class, new Intent());
        assertEquals(2, columns.listView.getCount());
        ProgramSuggestionListActivity list = open(ProgramSuggestionListActivity.class, tap(columns, columns.listView, 1));
        assertEquals("栏目名称", text(list.findViewById(R.id.textviewtitle)));
        assertEquals("希望多报道社区新闻", list.rows.get(0).title);
        ProgramSuggestionDetailActivity detail = open(ProgramSuggestionDetailActivity.class, tap(list, list.listView, 0));
        assertEquals(12, detail.listView.getCount());
    }

    @Test
    public void comperePostsRefreshPageAndOpenInThePager() {
        CompereTieListActivity posts = open(CompereTieListActivity.class, new Intent());
        scrollToEnd(posts.listView);
        assertEquals(11, posts.posts.size());
        backend.server.table("compere_posts").get(0).getAsJsonObject().addProperty("title", "更新了");
        // A refresh reloads only the first page, so the 11 rows become the 10 of page one,
        // including the changed title.
        posts.onRefresh();
        BackendRule.idle();
        assertEquals(10, posts.posts.size());
        assertEquals("更新了", posts.posts.get(0).title);

        // The pager starts at the tapped position 2. Moving to position 3 loads tie 4 into the web
        // view at index 3.
        WebViewPagerActivity pager = open(WebViewPagerActivity.class, tap(posts, posts.listView, 2));
        assertEquals(2, pager.viewPager.getCurrentItem());
        assertEquals("http://app.example/tie/3.html", shadowOf(pager.webViews.get(2)).getLastLoadedUrl());
        pager.viewPager.setCurrentItem(3);
        BackendRule.idle();
        assertEquals("http://app.example/tie/4.html", shadowOf(pager.webViews.get(3)).getLastLoadedUrl());
    }

    @Test
    public void webGameRunsItsPageAndAsksBeforeLeaving() {
        // A controller is used here rather than open so that the test can take the activity
        // through pause, stop and restart.
        ActivityController<WebGameActivity> controller = Robolectric.buildActivity(WebGameActivity.class,
                new Intent().putExtra("url", "http://game.example/g.html")).setup();
        WebGameActivity game = controller.get();
        WebView web = (WebView) game.findViewById(R.id.webview);
        assertEquals("http://game.example/g.html", shadowOf(web).getLastLoadedUrl());
        // Coming back from another app goes on where the game was.
        web.loadUrl("http://game.example/g.html#level2");
        // The trip through the lifecycle must not reload the start url over the hash the game had
        // reached.
        controller.pause().stop().restart().start().resume();
        assertEquals("http://game.example/g.html#level2", shadowOf(web).getLastLoadedUrl());
        assertTrue(MyApplication.isWebGameOpened);
        // Back asks for confirmation before leaving. The neutral button keeps the game open, and
        // only the positive one finishes it.
        for (int button : new int[] {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE}) {
            game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("您确认退出游戏?", shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            BackendRule.idle();
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, game.isFinishing());
        }
    }

    @Test
    public void systemMessagesActByContentType() {
        // The menu's first row leads to the system messages and its second row to the friends'
        // messages.
        MyMessageActivity menu = open(MyMessageActivity.class, new Intent());
        ListView rows = (ListView) menu.findViewById(R.id.listView);
        assertEquals(MyFriendsMessageActivity.class.getName(), tap(menu, rows, 1).getComponent().getClassName());
        Intent open = tap(menu, rows, 0);
        // Opened while signed out, the system messages screen shows the sign-in toast.
        open(MySystemMessageActivity.class, open);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        backend.signIn(app, "chenxiaoming", "st123456");
        MySystemMessageActivity messages = open(MySystemMessageActivity.class, open);
        assertEquals(3, messages.messages.size());
        // The three messages act by content type: the first starts nothing, the second opens the
        // browser on its link, and the third opens a page with its url.
        assertNull(tap(messages, messages.listView, 0));
        Intent browser = tap(messages, messages.listView, 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://app.example/download", browser.getDataString());
        assertEquals("http://app.example/event.html", tap(messages, messages.listView, 2).getStringExtra("url"));
    }
}
