/*
 * Robolectric tests for the group-buy order form. The count and credits fields are clamped as they
 * change, credits lower the total, and a confirmed submit either stores the order or shows the
 * backend's refusal. Each test signs a user in and builds the intent the detail screen would send
 * for deal 101's first option. It then checks both the form and the backend's tables.
 */
package com.belvenix.shakeshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class GrouponBuyActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The form for the first option of deal 101, as its detail screen opens it. */
    private GrouponBuyActivity open(String userName, String password) {
        backend.signIn(RuntimeEnvironment.getApplication(), userName, password);
        // maxCount is 50 and limitCount is 2, so the count field clamps to 2. The unit price is
        // 88.00 and maxCredits is 300.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrouponBuyActivity.class)
                .putExtra("groupid", "101").putExtra("optionid", "1").putExtra("name", "牛肉火锅双人套餐 双人餐")
                .putExtra("price", "88.00").putExtra("maxCount", 50).putExtra("limitCount", 2).putExtra("maxCredits", 300);
        return ShowsAndUgcTest.open(GrouponBuyActivity.class, intent);
    }

    private void submitAndConfirm(GrouponBuyActivity activity) {
        // Submit asks for confirmation first. Its positive button sends the order, and idle lets
        // the reply be handled before the asserts.
        activity.findViewById(R.id.buttonSubmit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendRule.idle();
    }

    @Test
    public void countIsClampedCreditsGiveTheDiscountAndTheOrderIsStored() {
        GrouponBuyActivity activity = open("chenxiaoming", "st123456");
        assertTrue(activity.creditEdit.isEnabled());
        activity.countEdit.setText("5");
        assertEquals("2", activity.countEdit.getText().toString());
        // 2 × 88.00 = 176.00.
        assertEquals("¥176.00", activity.totalText.getText().toString());
        // The cap is the lower of the user's 500 credits and the deal's 300.
        activity.creditEdit.setText("999");
        assertEquals("300", activity.creditEdit.getText().toString());
        activity.creditEdit.setText("250");
        assertEquals(View.VISIBLE, activity.discountText.getVisibility());
        // 250 credits take 2.50 off, one cent per credit, so 176.00 − 2.50 = 173.50.
        assertEquals("-¥2.50", activity.discountText.getText().toString());
        assertEquals("¥173.50", activity.totalText.getText().toString());

        submitAndConfirm(activity);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        JsonArray orders = backend.server.table("groupon_orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(1, order.get("uid").getAsInt());
        assertEquals(2, order.get("num").getAsInt());
        assertEquals(250, order.get("credits").getAsInt());
        assertEquals("173.50", order.get("total").getAsString());
        // The user's 500 credits less the 250 spent leave 250, and the newest entry in the credit
        // history is that spend.
        assertEquals("250", backend.server.find("users", "uid", "1").get("credits").getAsString());
        assertEquals("-250", ShowsAndUgcTest.open(MyScoreRecordActivity.class, null).records.get(0).credit);
    }

    @Test
    public void anOrderOverTheUsersCreditsIsRefusedWithTheServersMessage() {
        GrouponBuyActivity activity = open("linxiaohong", "hong2014");
        activity.creditEdit.setText("50");
        // The second user holds 20 credits, so 50 is clamped to 20.
        assertEquals("20", activity.creditEdit.getText().toString());
        // Spent elsewhere after the form loaded them.
        backend.server.find("users", "uid", "2").addProperty("credits", "5");
        submitAndConfirm(activity);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The order count stays at 3 and the credits stay at 5, so a refused order stores nothing
        // and takes nothing.
        assertEquals(3, backend.server.table("groupon_orders").size());
        assertEquals("5", backend.server.find("users", "uid", "2").get("credits").getAsString());
    }
}
