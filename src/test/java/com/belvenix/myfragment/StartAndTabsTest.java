/*
 * Runs the start screens and the main tabs against BackendRule's server, and reads the results
 * from the intents each tap starts. start builds and resumes an activity, then idles. open starts
 * a new FrameActivity on one tab. tap clicks, idles and pops the next intent that frame started,
 * or null. Tests change server tables in place and refresh, to check that the screens follow.
 */
package com.belvenix.myfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.belvenix.response.TVResponse_V1;
import com.belvenix.shakeshake.AboutActivity;
import com.belvenix.shakeshake.AdvertisementActivity;
import com.belvenix.shakeshake.GuideActivity;
import com.belvenix.shakeshake.ServiceWebViewActivity;
import com.belvenix.shakeshake.SplashActivity;
import com.belvenix.shakeshake.WebViewActivity;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UrlUtil;
import com.belvenix.util.UserUtils;

@RunWith(RobolectricTestRunner.class)
public class StartAndTabsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by open; tap and list always read the latest one.
     */
    private FrameActivity frame;

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        BackendRule.idle();
        return activity;
    }

    private static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so each call sees the next start in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String share(Activity activity) {
        // Shares go through a chooser intent, so the text is in the wrapped EXTRA_INTENT.
        return ((Intent) next(activity).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private View open(int tab) {
        frame = start(FrameActivity.class, null);
        ((RadioGroup) frame.findViewById(R.id.tabs_frame)).check(tab);
        BackendRule.idle();
        return frame.getWindow().getDecorView();
    }

    private Intent tap(View view) {
        view.performClick();
        BackendRule.idle();
        return next(frame);
    }

    private static String screen(Intent intent) {
        String name = intent.getComponent().getClassName();
        // Example: a component class "a.b.LoginActivity" gives "LoginActivity".
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private ListView list() {
        // The list is the first child of the first news page's view.
        return (ListView) ((ViewGroup) ((NewsFragment) frame.tabs[0]).pageFragments[0].getView()).getChildAt(0);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void newsTabsGalleryAndRows() {
        View v = open(R.id.tab_news);
        backend.signIn(frame, "chenxiaoming", "st123456");
        // The first tab's title is inside the tab strip's first child.
        assertEquals("要闻", text(((ViewGroup) ((ViewGroup) v.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(0)));
        RadioGroup dots = (RadioGroup) v.findViewById(R.id.radioGroup);
        // One dot for each recommendation on the server.
        assertEquals(2, dots.getChildCount());
        // Five seconds of auto-scroll. With two pages the gallery ends on page 1 after an odd
        // number of steps, and the checked dot follows.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, ((ViewPager) v.findViewById(R.id.viewpagegallery)).getCurrentItem());
        assertEquals(1, dots.getCheckedRadioButtonId());
        assertEquals("今日视线：城市夜景", text(v.findViewById(R.id.textViewRecommend)));
        // The first gallery picture is found by view id 0.
        assertEquals("http://news.example/r1.html", tap(v.findViewById(R.id.viewpagegallery).findViewById(0)).getStringExtra("url"));

        shadowOf(list()).performItemClick(1);
        Intent page = next(frame);
        // Row 1 is newsList's first item. Its link is a server page that already has a query, so
        // getLinkUrl appends "&uid=1&token=" and the encoded token.
        assertEquals(backend.server.host() + "/news/n1.html?from=app&uid=1&token=" + Uri.encode(UserUtils.getToken(frame)), page.getStringExtra("url"));
        assertEquals("要闻", page.getStringExtra("title"));
        shadowOf(list()).performItemClick(2);
        // Row 2 opens a detail screen by tid instead of by url.
        assertEquals("17313", next(frame).getStringExtra("tid"));
        // A page on another site is not given the user's id and token.
        ((NewsListFragment) ((NewsFragment) frame.tabs[0]).pageFragments[0]).newsList.get(0).link_content = "http://news.example/n3.html";
        shadowOf(list()).performItemClick(1);
        assertEquals("http://news.example/n3.html", next(frame).getStringExtra("url"));

        // A refresh with fewer recommendations puts the new pictures in place of the old ones.
        ViewPager gallery = (ViewPager) v.findViewById(R.id.viewpagegallery);
        View old = gallery.findViewById(0);
        // Drops the second recommendation and points the first at a new link, to check that the
        // gallery is rebuilt and not patched.
        backend.server.table("recommend_news").remove(1);
        backend.server.table("recommend_news").get(0).getAsJsonObject().addProperty("link_content", "http://news.example/r2.html");
        new RefreshListener((NewsFragment) frame.tabs[0]).onRefresh();
        BackendRule.idle();
        assertEquals(1, gallery.getChildCount());
        // The view is new, so no click target from before the refresh remains.
        assertTrue(old != gallery.getChildAt(0));
        assertEquals("http://news.example/r2.html", tap(gallery.getChildAt(0)).getStringExtra("url"));
    }

    @Test
    public void newsButtonsPullAndWhatsNew() {
        View v = open(R.id.tab_news);
        // Opening the news tab shows a dialog first; its own button closes it.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonClose).performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("LiveListActivity", screen(tap(v.findViewById(R.id.ll_live_live))));
        assertEquals("17312", tap(v.findViewById(R.id.rl_demand1)).getStringExtra("tid"));
        assertEquals("VodCategoryActivity", screen(tap(v.findViewById(R.id.buttonMoreDemand))));
        v.findViewById(R.id.buttonright).performClick();
        // Item 7 of the menu that the right button opens.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
        assertEquals("PresentHallActivity", screen(next(frame)));

        NewsFragment news = (NewsFragment) frame.tabs[0];
        // Duplicates the first news row on the server; after the refresh the list holds four rows.
        backend.server.table("news").add(backend.server.table("news").get(0));
        news.refreshListener.onRefresh();
        BackendRule.idle();
        assertEquals(4, list().getCount());
        // With no active network, the refresh shows the disconnected toast.
        shadowOf((ConnectivityManager) frame.getSystemService(FrameActivity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        news.refreshListener.onRefresh();
        assertEquals("网络已断开...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void servicesAndWebServicesOpenTheirScreens() {
        View v = open(R.id.tab_service);
        ViewGroup entries = (ViewGroup) v.findViewById(R.id.entries);
        // Signed out, entry 0 passes type 2, entry 2 keeps its url, and entry 3 asks for a login.
        assertEquals(2, tap(entries.getChildAt(0)).getIntExtra("type", 0));
        assertEquals("AgainstSwindleActivity_V1", screen(tap(entries.getChildAt(1))));
        assertEquals("http://service.example/pay?c=1", tap(entries.getChildAt(2)).getStringExtra("url"));
        assertEquals("LoginActivity", screen(tap(entries.getChildAt(3))));
        assertEquals("公交查询", tap(entries.getChildAt(4)).getStringExtra("title"));
        backend.signIn(frame, "chenxiaoming", "st123456");
        // Signed in, entry 2's url gains id, name and mobile parameters after its own query, and
        // entry 3 opens its own screen.
        assertEquals("http://service.example/pay?c=1&id=1&n=chenxiaoming&m=13800000001", tap(entries.getChildAt(2)).getStringExtra("url"));
        assertEquals("ViolationActivity", screen(tap(entries.getChildAt(3))));

        backend.server.table("services").remove(4);
        new ServiceRefreshListener((ServiceFragment) frame.tabs[1]).onRefresh();
        // 300 ms lets the refresh redraw the entries; removing the fifth service leaves four.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(4, entries.getChildCount());

        ((RadioGroup) frame.findViewById(R.id.tabs_frame)).check(R.id.tab_web);
        BackendRule.idle();
        WebView web = (WebView) v.findViewById(R.id.webview);
        // A web link is handed to a new screen with its url, and a tel: link becomes an
        // ACTION_VIEW intent.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example:7337/bus.html");
        assertEquals("http://portal.example:7337/bus.html", next(frame).getStringExtra("url"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
        assertEquals(Intent.ACTION_VIEW, next(frame).getAction());
    }

    private void checkUpdate(View v) throws InterruptedException {
        v.findViewById(R.id.rl_checkupdate).performClick();
        // Dismisses the dialog the tap shows at once, so the loop waits for the check's own
        // answer.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Polls up to 100 times 50 ms, about 5 s, for a toast or a new dialog; real sleeps give
        // work off the main looper time to finish.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0 && !ShadowAlertDialog.getLatestAlertDialog().isShowing(); i++) {
            Thread.sleep(50);
            BackendRule.idle();
        }
    }

    @Test
    public void settings() throws Exception {
        View v = open(R.id.tab_settings);
        assertEquals("版本号：V1.0", text(v.findViewById(R.id.textviewversioncode)));
        checkUpdate(v);
        assertEquals("发现新版本 2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Lowering the server's versionCode to 1 makes the app's own version current.
        backend.server.db.getAsJsonObject("version").addProperty("versionCode", 1);
        checkUpdate(v);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        assertEquals("AboutActivity", screen(tap(v.findViewById(R.id.rl_about))));
        // A file in the image cache, which the clean entry must remove.
        File cached = new File(CommonUtils.imageCacheDir, "1");
        cached.createNewFile();
        tap(v.findViewById(R.id.rl_clean));
        assertFalse(cached.exists());
        assertEquals("缓存已清空！", ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.rl_recommend).performClick();
        assertEquals(CommonUtils.shareUrl, share(frame));
        // Sharing the app also writes its icon into the cache.
        assertTrue(new File(CommonUtils.cachePath + "/icon/icon.png").exists());
    }

    @Test
    public void firstLaunchGuideThenTabs() {
        // On first launch the splash passes its home-page response to the guide.
        Intent guide = next(start(SplashActivity.class, null));
        assertEquals("要闻", ((TVResponse_V1) guide.getSerializableExtra("homePageInfoResponse")).news[0].title);
        GuideActivity activity = start(GuideActivity.class, guide);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        assertTrue(pager.getChildAt(0).getBackground() != null);
        pager.setCurrentItem(1, false);
        // The middle guide page starts nothing. Reaching the last page opens the tabs and clears
        // the first-launch mark.
        assertEquals(null, next(activity));
        pager.setCurrentItem(2, false);
        assertEquals("FrameActivity", screen(next(activity)));
        assertFalse(UserUtils.isFirstLaunch(activity));
    }

    @Test
    public void laterLaunchAdThenTabs() throws Exception {
        // A bare activity serves as the Context for UserUtils.
        Activity app = start(Activity.class, null);
        UserUtils.setFirstLaunch(app, false);
        backend.signIn(app, "chenxiaoming", "st123456");
        Intent ad = next(start(SplashActivity.class, null));
        // The splash stored the ad's duration of one second.
        assertEquals("1", UserUtils.getAdDuration(app));
        AdvertisementActivity activity = start(AdvertisementActivity.class, ad);
        assertTrue(((ImageView) activity.findViewById(R.id.imageView_ad)).getDrawable() != null);
        assertEquals(null, next(activity));
        // A real sleep past the one-second duration, after which the ad hands over to the tabs.
        Thread.sleep(2500);
        assertEquals("FrameActivity", screen(next(activity)));

        // A stored duration of no seconds skips the ad at once.
        UserUtils.setAdDuration(app, "0");
        activity = start(AdvertisementActivity.class, ad);
        Thread.sleep(100);
        assertEquals("FrameActivity", screen(next(activity)));

        backend.server.table("ads").remove(0);
        start(SplashActivity.class, null);
        // Once its ad is gone from the server, the splash deletes the cached ad picture.
        assertFalse(new File(CommonUtils.imageCacheDir, "1").exists());
    }

    @Test
    public void webPagesShareAndAnswerScripts() throws Exception {
        backend.signIn(start(Activity.class, null), "chenxiaoming", "st123456");
        String serverPage = backend.server.host() + "/news/n1.html";
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("url", serverPage).putExtra("share_url", "http://news.example/s/n1.html")
                .putExtra("news_title", "修缮完工").putExtra("isshare", true)).setup();
        WebViewActivity page = controller.get();
        page.findViewById(R.id.buttonright).performClick();
        // The share text is the title, a newline, then share_url.
        assertEquals("修缮完工\nhttp://news.example/s/n1.html", share(page));
        WebView web = (WebView) page.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageStarted(web, serverPage, null);
        // A loading dialog is shown from page start until page finish.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, serverPage);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // On a server page, the script interface answers with the signed-in id and mobile.
        assertEquals(1, page.getUid());
        assertEquals("13800000001", page.getMobile());
        // A page on another site, here or on the services' screen, reads no user.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://news.example/x.html", null);
        assertEquals(-1, page.getUid());
        ServiceWebViewActivity service = Robolectric.buildActivity(ServiceWebViewActivity.class, new Intent().putExtra("url", serverPage)).setup().get();
        web = (WebView) service.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageStarted(web, serverPage, null);
        assertEquals("13800000001", service.getMobile());
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://service.example/bus", null);
        // A page on another site reads an empty mobile.
        assertEquals("", service.getMobile());
        page.jscallshare("标题", "内容", "http://news.example/x.html", "");
        // A script share uses its content and link, not its title.
        assertEquals("内容\nhttp://news.example/x.html", share(page));
        // With FrameActivity marked as not running, closing the page starts the tabs.
        FrameActivity.running = false;
        controller.pause().stop().destroy();
        assertEquals("FrameActivity", screen(next(page)));

        String url = shadowOf((WebView) start(AboutActivity.class, null).findViewById(R.id.webView)).getLastLoadedUrl();
        // The about page loads the about API with cflag=1, and the test fetches that body over a
        // real URL connection.
        assertEquals(UrlUtil.api("get_about_by_flag") + "&cflag=1", url);
        assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("综合频道"));
    }
}
