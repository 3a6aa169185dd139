/*
 * Robolectric test of the signed-in user's list of group-buy orders, where each row's action
 * button changes the order's state after a confirmation dialog. The helpers find a row's button,
 * press it, accept the dialog and let the backend reply arrive. The test then checks the toast,
 * the stored order state, the returned credits and the row's new label.
 */
package com.belvenix.shakeshake;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class GrouponMyActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Button actionOfRow(GrouponMyActivity activity, int row) {
        return (Button) activity.listView.getChildAt(row).findViewById(R.id.buttonAction);
    }

    private void confirm(Button action) {
        action.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendRule.idle();
    }

    @Test
    public void unpaidOrderIsCancelledAndShippedOrderConfirmed() {
        backend.signIn(RuntimeEnvironment.getApplication(), "chenxiaoming", "st123456");
        GrouponMyActivity activity = Robolectric.setupActivity(GrouponMyActivity.class);
        BackendRule.idle();
        // Only the user's own orders, the newest first.
        assertEquals(2, activity.orderList.size());
        assertEquals("确认收货", actionOfRow(activity, 0).getText().toString());
        assertEquals("取消订单", actionOfRow(activity, 1).getText().toString());

        // Cancelling unpaid order 1001 sets its orderstate to 3 and returns its 100 credits, so
        // uid 1 ends with 600.
        confirm(actionOfRow(activity, 1));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("3", backend.server.find("groupon_orders", "order_no", "1001").get("orderstate").getAsString());
        assertEquals("600", backend.server.find("users", "uid", "1").get("credits").getAsString());
        assertEquals("+100", ShowsAndUgcTest.open(MyScoreRecordActivity.class, null).records.get(0).credit);
        // A second idle lets the list reload before its labels are read.
        BackendRule.idle();
        assertEquals("已取消", actionOfRow(activity, 1).getText().toString());

        // Confirming receipt of shipped order 1002 sets its orderstate to 6.
        confirm(actionOfRow(activity, 0));
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        assertEquals("6", backend.server.find("groupon_orders", "order_no", "1002").get("orderstate").getAsString());
        BackendRule.idle();
        assertEquals("已完成", actionOfRow(activity, 0).getText().toString());
    }
}
