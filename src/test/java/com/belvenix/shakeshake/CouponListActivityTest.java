/*
 * Covers coupon browsing: the category grid and paged list of CouponListActivity_V1, keyword
 * search and refresh, the category list CouponTypeListActivity, and the countdown and credit
 * exchange of CouponDetailActivity. open, scrollToEnd and text come from ShowsAndUgcTest. search
 * fills the field and fires the search action as a keyboard would. exchange presses a button of
 * the confirm dialog and idles, so the server table can be checked at once.
 */
package com.belvenix.shakeshake;

import static com.belvenix.shakeshake.ShowsAndUgcTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The field gets focus before the editor action, the same way a keyboard search comes from the
     * focused view.
     */
    private static void search(CouponListBaseActivity activity, String text) {
        activity.searchEdit.setText(text);
        shadowOf(activity).setCurrentFocus(activity.searchEdit);
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void browseCategoriesAndPagesThenOpenACoupon() {
        CouponListActivity_V1 activity = open(CouponListActivity_V1.class, null);
        assertEquals(4, activity.gridView.getAdapter().getCount());
        assertEquals(10, activity.couponList.size());
        scrollToEnd(activity.listView);
        assertEquals(12, activity.couponList.size());
        // With all 12 coupons loaded the footer is removed, and a second scroll does not move past
        // page 2.
        assertEquals(0, activity.listView.getFooterViewsCount());
        scrollToEnd(activity.listView);
        assertEquals(2, activity.page);
        // One header row comes before the items, so position 12 is coupon index 11, id "12".
        activity.listView.performItemClick(null, 1 + 11, 0);
        assertEquals("12", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void searchWithAKeywordOrNoneThenRefreshShowsAllAgain() {
        // As on a device, the replies reach the list after its first layout.
        List<Runnable> replies = new ArrayList<Runnable>();
        // Replies are queued while the activity opens, then the executor is set back to running
        // tasks at once, and the queued replies are delivered after the first layout.
        ShadowPausedAsyncTask.overrideExecutor(replies::add);
        CouponListActivity_V1 activity = open(CouponListActivity_V1.class, null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        replies.forEach(Runnable::run);
        search(activity, "代金券");
        BackendRule.idle();
        assertEquals(3, activity.couponList.size());
        // A blank search is refused with a toast and an animation on the search bar, and the three
        // earlier results stay.
        search(activity, "  ");
        assertEquals(activity.getString(R.string.entersearchcontent), ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.searchLayout.getAnimation());
        assertEquals(3, activity.couponList.size());

        // Coupon 1 is renamed on the server so the assertions can prove that refresh fetches the
        // data again.
        backend.server.find("coupons", "id", "1").addProperty("name", "茶餐厅80元代金券");
        new CouponListRefreshListener(activity).onRefresh();
        // The clock is advanced 300 ms so that the refresh's delayed work runs before the replies
        // are drained.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        BackendRule.idle();
        assertEquals(10, activity.couponList.size());
        assertEquals("茶餐厅80元代金券", activity.couponList.get(0).name);
        assertEquals("", text(activity.searchEdit));
        // isLoading is false again after the refresh, so the final scroll can still page.
        assertFalse(activity.isLoading);
        scrollToEnd(activity.listView);
    }

    @Test
    public void categoryShowsItsCouponsAndSearchesAmongThem() {
        CouponListActivity_V1 list = open(CouponListActivity_V1.class, null);
        list.gridView.performItemClick(null, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        CouponTypeListActivity activity = open(CouponTypeListActivity.class, next);
        assertEquals("美食", text(activity.findViewById(R.id.textviewtitle)));
        assertEquals(5, activity.couponList.size());
        search(activity, "代金券");
        BackendRule.idle();
        // Inside the food category, 2 of its 5 coupons match. This list has no header, so position
        // 1 is couponList index 1, id "3".
        assertEquals(2, activity.couponList.size());
        assertEquals("3", activity.couponList.get(1).id);
        activity.listView.performItemClick(null, 1, 0);
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }

    private static CouponDetailActivity openCoupon() {
        return open(CouponDetailActivity.class, new Intent().putExtra("id", "1"));
    }

    /**
     * Returns the dialog so the caller can check whether it closed.
     */
    private static AlertDialog exchange(CouponDetailActivity activity, int button) {
        activity.findViewById(R.id.buttonExchange).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        BackendRule.idle();
        return dialog;
    }

    private String credits() {
        return backend.server.find("users", "uid", "1").get("credits").getAsString();
    }

    @Test
    public void countdownShowsTheTimeLeftTwiceAndTicks() {
        CouponDetailActivity activity = openCoupon();
        assertEquals("茶餐厅50元代金券", text(activity.nameText));
        // countdownTime is in seconds. After two seconds, both the top and bottom labels show left
        // - 2.
        long left = activity.countdownTime;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.formatTime(left - 2), text(activity.timeText));
        assertEquals(activity.formatTime(left - 2), text(activity.bottomTimeText));
        // Worked example: 90061 = 86400 + 3600 + 60 + 1, so each unit reads 1.
        assertEquals("剩余1天01时01分01秒", activity.formatTime(90061));
    }

    @Test
    public void exchangeSpendsCreditsOnceAndIsRefusedPastThem() {
        CouponDetailActivity activity = openCoupon();
        // Exchange is refused until a user signs in.
        exchange(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        backend.signIn(activity, "chenxiaoming", "st123456");
        // The negative button closes the dialog and leaves the credits at 500.
        assertFalse(exchange(activity, AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertEquals("500", credits());

        exchange(activity, AlertDialog.BUTTON_POSITIVE);
        // 500 - 300 = 200. The exchange is logged as -300 and leaves 4 coupons in stock.
        assertEquals("兑换成功，剩余积分200", ShadowToast.getTextOfLatestToast());
        assertEquals("200", credits());
        assertEquals("-300", open(MyScoreRecordActivity.class, null).records.get(0).credit);
        assertEquals("300积分，剩余4张", text(activity.creditText));
        assertEquals("1", backend.server.table("coupon_records").get(0).getAsJsonObject().get("tid").getAsString());

        // A second exchange needs 300 but only 200 remain, so it is refused and no record is
        // added.
        exchange(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals("200", credits());
        assertEquals(1, backend.server.table("coupon_records").size());
        // With endtime 0 the message is "ended" even though credits are still short, so the end
        // check runs before the credit check.
        backend.server.find("coupons", "id", "1").addProperty("endtime", 0);
        exchange(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals("优惠券已结束", ShadowToast.getTextOfLatestToast());
    }
}
