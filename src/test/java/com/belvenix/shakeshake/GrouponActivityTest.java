/*
 * Robolectric tests for the group-buying screens: the list of deals of one type, which pages on
 * scroll, and a deal's detail with its countdown, option choice and buy button. Both tests open
 * activities through ShowsAndUgcTest's static helpers against the BackendRule's data. The list
 * test first adds ten rows so that a second page exists.
 */
package com.belvenix.shakeshake;

import static com.belvenix.shakeshake.ShowsAndUgcTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class GrouponActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void dealsOfTheTypeArePagedOnScrollAndOpenTheirDetail() {
        // The ten copies of the first row push the list past one page of 10.
        PrizesAndGamesTest.addTenRows(backend, "groupons");
        GrouponActivity activity = open(GrouponActivity.class, new Intent().putExtra("type", 2));
        assertEquals(10, activity.listView.getAdapter().getCount());
        scrollToEnd(activity.listView);
        // The other type's deal is left out, and the footer is gone once the page is in.
        assertEquals(13, activity.grouponList.size());
        assertEquals(0, activity.listView.getFooterViewsCount());
        TextView price = activity.adapter.getView(0, null, activity.listView).findViewById(R.id.textViewPrice);
        assertEquals("¥88.00", text(price));
        // Position 11 is on the second page. Its deal id is passed on as groupid, along with the
        // type the list was opened with.
        activity.listView.performItemClick(null, 11, 11);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrouponDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("groupid"));
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void detailCountsDownAndBuysTheCheckedOption() {
        backend.signIn(RuntimeEnvironment.getApplication(), "chenxiaoming", "st123456");
        GrouponDetailActivity activity = open(GrouponDetailActivity.class, new Intent().putExtra("type", 2).putExtra("groupid", "101"));
        String shown = text(activity.countdownText);
        assertTrue(shown, shown.matches("剩余\\d+天\\d\\d:\\d\\d:\\d\\d"));
        // remainingTime counts seconds, so one second of main looper time lowers it by exactly
        // one.
        long left = activity.remainingTime;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(left - 1, activity.remainingTime);
        assertNotEquals(shown, text(activity.countdownText));
        // 90061 seconds is 1 day (86400) plus 3661, which is 1 hour, 1 minute and 1 second. Zero
        // gives the ended text instead of a countdown.
        assertEquals("剩余1天01:01:01", activity.formatRemainingTime(90061));
        assertEquals("团购已结束", activity.formatRemainingTime(0));

        assertEquals("¥88.00", text(activity.priceText));
        ((RadioButton) activity.radioGroup.getChildAt(1)).performClick();
        assertEquals("¥168.00", text(activity.priceText));
        activity.findViewById(R.id.buttonBuy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrouponBuyActivity.class.getName(), next.getComponent().getClassName());
        // The buy intent carries the chosen option's id and price, together with the count,
        // per-user and credit limits for the buy form.
        assertEquals("2", next.getStringExtra("optionid"));
        assertEquals("168.00", next.getStringExtra("price"));
        assertEquals(20, next.getIntExtra("maxCount", 0));
        assertEquals(2, next.getIntExtra("limitCount", 0));
        assertEquals(300, next.getIntExtra("maxCredits", 0));
    }
}
