/*
 * Robolectric tests for the show boards, post detail screens, user uploads and the picture pager,
 * run against the BackendRule's in-memory server. The static helpers open, tap, click, scrollToEnd
 * and text are package-visible, and VideoTest imports them. Every interaction idles the backend so
 * loads finish, and tap and click return the next started intent, or null, so a test can pass it
 * straight to open for the next screen. openBoard is the shared path from the board list into the
 * first board. Extra rows seeded through PrizesAndGamesTest.addTenRows push lists past one page so
 * paging can be tested.
 */
package com.belvenix.shakeshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belvenix.act.T5PlayingActivity;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class ShowsAndUgcTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the screen and lets its tasks finish; the helpers below are shared by the package's tests. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent is allowed; callers pass null for screens that need no extras.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        BackendRule.idle();
        return activity;
    }

    static Intent tap(Activity activity, ListView list, int row) {
        // Clicks the row by position and then returns whatever the click started, consuming it
        // from the queue.
        shadowOf(list).performItemClick(row);
        BackendRule.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent click(Activity activity, View view) {
        view.performClick();
        BackendRule.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void scrollToEnd(ListView list) {
        // Selects the last row, the footer included when one is attached.
        list.setSelection(list.getCount() - 1);
        BackendRule.idle();
        // The scroll listener is called directly with the idle state, as after a real fling; the
        // idle after it lets the next-page request it starts complete.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        BackendRule.idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Picks the first action of the action sheet shown last. */
    private static void addFriendFromSheet() {
        // Clicks the first child of the first view in the dialog's content, so it depends on that
        // layout; with no dialog shown this throws.
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        BackendRule.idle();
    }

    private int friends() {
        return backend.server.table("friends").size();
    }

    private MyShowListActivity openBoard() {
        MyShowActivity boards = open(MyShowActivity.class, null);
        ListView list = (ListView) boards.findViewById(R.id.listView);
        // The first board shows a +3 badge for new posts, while the second board has none and its
        // badge is GONE.
        assertEquals("+3", text(list.getAdapter().getView(0, null, list).findViewById(R.id.textViewNum1)));
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.textViewNum1).getVisibility());
        return open(MyShowListActivity.class, tap(boards, list, 0));
    }

    @Test
    public void boardPagesItsPosts() {
        // Ten more posts are seeded so the board spans more than one page.
        PrizesAndGamesTest.addTenRows(backend, "show_posts");
        MyShowListActivity list = openBoard();
        assertEquals("随手拍", text(list.findViewById(R.id.textviewtitle)));
        // The first page holds 10 posts.
        assertEquals(10, list.shows.size());
        scrollToEnd(list.listView);
        scrollToEnd(list.listView);
        // The first scroll loads page 2 with the last 2 posts, 10 + 2 = 12; the second scroll adds
        // nothing, so page stays 2 and the loading footer is removed.
        assertEquals(12, list.shows.size());
        assertEquals(2, list.page);
        assertEquals(0, list.listView.getFooterViewsCount());
    }

    @Test
    public void postShowsItsTextPicturesAndVideo() throws InterruptedException {
        JsonArray images = new JsonArray();
        // A local drawable file given as a file URL, so the image loader needs no network.
        images.add("file://" + new File("src/main/res/drawable/user_default_head.png").getAbsolutePath());
        images.add(images.get(0));
        // The same picture is attached twice to post 1, so two thumbnails are expected.
        backend.server.find("show_posts", "tid", "1").add("images", images);
        MyShowListActivity list = openBoard();
        MyShowDetailActivity_V1 post = open(MyShowDetailActivity_V1.class, tap(list, list.listView, 0));
        assertEquals("海滨长廊的日落", text(post.findViewById(R.id.textViewSubject)));
        Intent play = click(post, post.findViewById(R.id.buttonPlay));
        assertEquals(T5PlayingActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://vod.example/show/1.mp4", play.getDataString());
        // The player is told the video type through the VIDEO_TYPE extra, 3 for show posts.
        assertEquals(3, play.getIntExtra("VIDEO_TYPE", 0));
        // Thumbnails load off the main thread, so this polls for up to 250 × 20 ms, five seconds,
        // and idles each round until both are added.
        for (int i = 0; i < 250 && post.container.getChildCount() < 2; i++) {
            Thread.sleep(20);
            BackendRule.idle();
        }
        assertEquals(2, post.container.getChildCount());
        Intent pictures = click(post, post.container.getChildAt(0));
        // Tapping a thumbnail passes every picture of the post, not just the one tapped.
        assertEquals(2, pictures.getStringArrayExtra("pictures").length);
    }

    @Test
    public void commentsPageAndAReplyCountsInTheList() {
        PrizesAndGamesTest.addTenRows(backend, "show_comments");
        MyShowListActivity list = openBoard();
        Intent opened = tap(list, list.listView, 0);
        MyShowDetailActivity_V1 post = open(MyShowDetailActivity_V1.class, opened);
        assertEquals(10, post.commentList.size());
        scrollToEnd(post.listView);
        // Scrolling loads the second page of comments, taking the list from 10 to 13.
        assertEquals(13, post.commentList.size());

        tap(post, post.listView, 2);
        // Signed out, tapping a comment sets no reply target.
        assertNull(post.replyPid);
        Intent login = click(post, post.findViewById(R.id.buttonSend));
        // Sending while signed out opens the login screen instead.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        backend.signIn(app, "chenxiaoming", "st123456");
        tap(post, post.listView, 1); // the administrator's
        // Tapping the administrator's comment sets no reply target either.
        assertNull(post.replyPid);
        tap(post, post.listView, 2);
        // Tapping another user's comment sets the reply target and shows it in the field's hint.
        assertEquals("回复小红：", post.editTextComment.getHint().toString());
        post.editTextComment.setText("同感");
        click(post, post.findViewById(R.id.buttonSend));
        assertEquals("小红", backend.server.find("show_comments", "message", "同感").get("replyTo").getAsString());
        // The new comment is stored with its reply target and inserted at the top of the list.
        assertEquals("同感", post.commentList.get(0).message);
        // The comment button count goes from 13 to 14.
        assertEquals("评论(14)", text(post.findViewById(R.id.buttonComments)));

        // The detail's result is handed back to the list screen by hand, which then copies the new
        // count into the first post.
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, shadowOf(post).getResultIntent());
        assertEquals(14, list.shows.get(0).commentcount);
    }

    @Test
    public void likesListAddsAFriendOnce() {
        backend.signIn(app, "chenxiaoming", "st123456");
        // User 3 is already a friend before the likes list opens.
        backend.server.table("friends").add(JsonParser.parseString("{uid: 1, fuid: 3}"));
        MyShowListActivity list = openBoard();
        MyShowDetailActivity_V1 post = open(MyShowDetailActivity_V1.class, tap(list, list.listView, 0));
        click(post, post.findViewById(R.id.buttonLikes));
        // likeList index n is drawn at adapter row n + 1, so the rows read below are shifted by
        // one.
        assertEquals(3, post.likeList.size());
        assertEquals(View.VISIBLE, post.listView.getAdapter().getView(3, null, post.listView)
                .findViewById(R.id.textViewAddTips).getVisibility()); // 阿强, a friend already
        View row = post.listView.getAdapter().getView(1, null, post.listView); // 小红, who asked first
        assertEquals(View.INVISIBLE, row.findViewById(R.id.textViewAddTips).getVisibility());
        click(post, row.findViewById(R.id.buttonAdd));
        assertEquals("你们已成为好友", ShadowToast.getTextOfLatestToast());
        // Adding a user who had already asked makes the two friends at once and sets is_friend to
        // 1.
        assertEquals("1", post.likeList.get(0).is_friend);
        click(post, row.findViewById(R.id.buttonAdd));
        assertEquals("你们已经是好友", ShadowToast.getTextOfLatestToast());
        // A second add only reports the existing friendship; the table still holds the seeded row
        // and one new row.
        assertEquals(2, friends());
        // A users row for uid 4 is added so the add below finds that user.
        backend.server.table("users").add(JsonParser.parseString("{uid: 4}")); // 阿华, who has not asked
        click(post, post.listView.getAdapter().getView(2, null, post.listView).findViewById(R.id.buttonAdd));
        assertEquals("好友请求已发送", ShadowToast.getTextOfLatestToast());
        // For a user who has not asked, adding sends a request and is_friend stays 0.
        assertEquals("0", post.likeList.get(1).is_friend); // a request only
    }

    @Test
    public void avatarSheetAddsTheAuthorOnceSignedIn() {
        MyShowListActivity list = openBoard();
        MyShowDetailActivity_V1 post = open(MyShowDetailActivity_V1.class, tap(list, list.listView, 0));
        // Tapping the author's avatar opens an action sheet whose first action adds the author.
        click(post, post.authorHeadView);
        addFriendFromSheet();
        // Signed out, that action opens the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        backend.signIn(app, "chenxiaoming", "st123456");
        click(post, post.authorHeadView);
        addFriendFromSheet();
        // Signed in, it adds the post's author, uid 2.
        assertEquals("2", backend.server.table("friends").get(0).getAsJsonObject().get("fuid").getAsString());
    }

    @Test
    public void olderDetailShowsThePostPagesAndAddsACommenter() {
        PrizesAndGamesTest.addTenRows(backend, "show_comments");
        backend.signIn(app, "chenxiaoming", "st123456");
        // The older detail screen is opened straight from a tid extra rather than from the board.
        MyShowDetailActivity post = open(MyShowDetailActivity.class, new Intent().putExtra("tid", "1"));
        assertEquals("海滨长廊的日落", text(post.findViewById(R.id.textViewSubject)));
        assertEquals("http://vod.example/show/1.mp4", click(post, post.findViewById(R.id.buttonPlay)).getDataString());
        // Row 2 is the second comment, since row 0 of this list is the post header.
        tap(post, post.listView, 2); // 小红's
        addFriendFromSheet();
        assertEquals(1, friends());
        scrollToEnd(post.listView);
        // One header row plus 13 comments after the second page loads.
        assertEquals(14, post.listView.getCount()); // header and 13 comments
    }

    @Test
    public void myUploadsOpenTheirEntriesAndAPicture() throws Exception {
        open(MyUGCListActivity.class, null);
        // Signed out, the uploads screen only shows a sign-in toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        backend.signIn(app, "chenxiaoming", "st123456");
        MyUGCListActivity list = open(MyUGCListActivity.class, null);
        assertEquals(2, list.items.size());
        Intent opened = tap(list, list.listView, 1);
        assertEquals("u1", opened.getStringExtra("tid"));
        // A tapped upload passes its tid and the type ugc to the detail.
        assertEquals("ugc", opened.getStringExtra("type"));
        MyUGCDetailActivity upload = open(MyUGCDetailActivity.class, opened);
        ListView entries = upload.listView;
        // Entry 1 has no picture, so its image view is GONE.
        assertEquals(View.GONE, entries.getAdapter().getView(1, null, entries).findViewById(R.id.imageViewPic).getVisibility());
        Intent picture = click(upload, entries.getAdapter().getView(0, null, entries).findViewById(R.id.imageViewPic));
        assertEquals(ShopDetailPicActivity.class.getName(), picture.getComponent().getClassName());
        // Opens the picture URL passed on and checks it serves as many bytes as the stub image
        // file.
        assertEquals(new File("stubs/ad.png").length(), new URL(picture.getStringExtra("pic")).openConnection().getContentLength());
    }

    @Test
    public void picturePagerCountsAndTapsToggleTheBars() {
        PictureDetailActivity pager = open(PictureDetailActivity.class, new Intent().putExtra("position", 1)
                .putExtra("pictures", new String[] {"a", "b", "c"}).putExtra("suffix", " 日落"));
        // The counter is one-based: position 1 of 3 reads (2/3), followed by the suffix.
        assertEquals("(2/3) 日落", text(pager.counterView));
        ViewPager viewPager = (ViewPager) pager.findViewById(R.id.viewPager);
        viewPager.setCurrentItem(2);
        assertEquals("(3/3) 日落", text(pager.counterView));
        View photo = viewPager.getChildAt(0);
        // A tap is a down and an up at the same point 10 ms apart; the first tap hides the top bar
        // and counter, the second shows them again.
        for (int visibility : new int[] {View.INVISIBLE, View.VISIBLE}) {
            photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            photo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
            assertEquals(visibility, pager.topBar.getVisibility());
            assertEquals(visibility, pager.counterView.getVisibility());
        }
    }
}
