/*
 * Robolectric tests for the gift and prize screens and the mini games: the gift hall, the credit
 * history, live-shake prizes with their QR codes, the native and web prize wheels, the sudoku run,
 * the wheel picker popup and the shake that changes ads. addTenRows gives the lists two pages
 * before they open. Animations are run out by idling the main looper for ten seconds, and shakes
 * are fed straight to the activity's listener as accelerometer events.
 */
package com.belvenix.shakeshake;

import static com.belvenix.shakeshake.ShowsAndUgcTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import com.belvenix.mywidgets.WheelSelectPopWindow;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;
import com.belvenix.util.UserUtils;
import com.belvenix.wheel.WheelView;
import com.belvenix.wheel.adapters.CenteredWheelAdapter;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

@RunWith(RobolectricTestRunner.class)
public class PrizesAndGamesTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private void signIn() {
        backend.signIn(RuntimeEnvironment.getApplication(), "chenxiaoming", "st123456");
    }

    /** Ten copies of the table's first row, stored before it, so that a list of its rows takes two pages. */
    static void addTenRows(BackendRule backend, String table) {
        for (int i = 0; i < 10; i++) {
            // Each copy is inserted at index 0, so the original first row ends up eleventh, after
            // the ten copies.
            backend.server.table(table).asList().add(0, backend.server.table(table).get(0).deepCopy());
        }
    }

    /**
     * Builds an accelerometer reading whose only nonzero value is on z, the form in which the
     * shake listener is fed here.
     */
    private static SensorEvent acceleration(float z) {
        return SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[] {0, 0, z}).build();
    }

    /**
     * Ten seconds of main looper time, after which the tests expect every spin and run animation
     * to have ended.
     */
    private static void runAnimations() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void presentHallPagesAndOpensAGiftsPage() {
        addTenRows(backend, "presents");
        PresentHallActivity activity = open(PresentHallActivity.class, null);
        // The first page holds 10 rows, and the scroll loads the remaining 3.
        assertEquals(10, activity.items.size());
        scrollToEnd(activity.listView);
        assertEquals(13, activity.items.size());
        assertEquals(0, activity.listView.getFooterViewsCount());

        // Each gift's page url is this prefix with the gift's pid appended.
        String page = backend.server.host() + "/plugin.php?id=cutv_shake:api_get_present_page&pid=";
        // The ten added rows are copies of gift 1 ahead of the seed's gifts 1, 2 and 3.
        activity.adapter.getView(12, null, activity.listView).findViewById(12).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(page + "3", intent.getStringExtra("url"));
        // Position 11 is gift 2 and position 12 is gift 3. A row click and a row's button, whose
        // id is its position, both lead to a gift page.
        activity.listView.performItemClick(null, 11, 0);
        assertEquals(page + "2", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void myCreditRecordsNeedSignInAndArePaged() {
        // While signed out, the records list stays empty and the sign-in toast is shown.
        MyScoreRecordActivity signedOut = open(MyScoreRecordActivity.class, null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, signedOut.records.size());

        signIn();
        addTenRows(backend, "credit_records");
        MyScoreRecordActivity activity = open(MyScoreRecordActivity.class, null);
        assertEquals(10, activity.records.size());
        // Each row's text is the signed change, two spaces, then the content.
        TextView first = activity.listView.getChildAt(0).findViewById(android.R.id.text1);
        assertEquals("+20  直播摇一摇", text(first));
        scrollToEnd(activity.listView);
        // Uid 1's 13 records, newest first; the other user's one is left out.
        assertEquals(13, activity.records.size());
        assertEquals("每日签到", activity.records.get(10).content);
        assertEquals(0, activity.listView.getFooterViewsCount());
    }

    @Test
    public void prizeCodeIsShownAsQrCodeAndAnEmptyOneGivesItsToast() throws Exception {
        signIn();
        addTenRows(backend, "live_shake_prizes");
        MyLiveShakePresentActivity activity = open(MyLiveShakePresentActivity.class, null);
        scrollToEnd(activity.listView);
        assertEquals(12, activity.presents.size());

        // The newest prize has no code, the one before it has.
        activity.adapter.getView(0, null, activity.listView).findViewById(R.id.buttonAction).performClick();
        assertEquals("二维码不存在~", ShadowToast.getTextOfLatestToast());

        // The second row's code is drawn as a QR bitmap. Reading its pixels back through the
        // decoder checks that the image holds the code itself.
        activity.adapter.getView(1, null, activity.listView).findViewById(R.id.buttonAction).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ImageView image = popup.getContentView().findViewById(R.id.imageViewQrCode);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row, which is the form RGBLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals("LS20140701A7", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        popup.getContentView().findViewById(R.id.buttonClose).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void signedInSpinShowsTheDrawnPrizeUnderThePointer() {
        signIn();
        // Only the third of the six prizes gets nonzero odds, so it is the prize that is drawn.
        for (int i = 0; i < 6; i++) {
            backend.server.table("wheel_prizes").get(i).getAsJsonObject().addProperty("odds", i == 2 ? 1 : 0);
        }
        NativeWheelActivity activity = open(NativeWheelActivity.class, null);
        activity.findViewById(R.id.buttonStart).performClick();
        BackendRule.idle();
        // idle lets the draw's reply arrive before the animation is run to its end.
        runAnimations();
        assertFalse(activity.spinning);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView prize = popup.getContentView().findViewById(R.id.textViewPrize);
        assertEquals("保温杯", text(prize));
        // The spin is also recorded on the backend under uid 1.
        JsonObject record = backend.server.table("wheel_records").get(0).getAsJsonObject();
        assertEquals("保温杯", record.get("name").getAsString());
        assertEquals(1, record.get("uid").getAsInt());
    }

    @Test
    public void signedOutSpinAsksToSignIn() {
        // While signed out, pressing start sends the user to the sign-in screen, and no spin is
        // recorded.
        NativeWheelActivity activity = open(NativeWheelActivity.class, null);
        activity.findViewById(R.id.buttonStart).performClick();
        runAnimations();
        assertEquals("请先登录才能参与大转盘！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, backend.server.table("wheel_records").size());
        // The sectors lie clockwise from the pointer: a wheel turned by 1 to 60 degrees shows the last one.
        assertEquals("智能手机", activity.getPrizeName(0));
        assertEquals("谢谢参与", activity.getPrizeName(60));
        assertEquals("电影票", activity.getPrizeName(299));
    }

    @Test
    public void webWheelLoadsItsUsersPage() {
        signIn();
        WheelActivity activity = open(WheelActivity.class, null);
        // The web wheel's url carries the signed-in user's uid and userkey after the plugin id.
        String key = UserUtils.getUserKey(activity);
        assertEquals(backend.server.host() + "/plugin.php?id=cutv_shake:api_get_wheel_page&uid=1&userkey=" + key,
                shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void sudokuRunEndsOnACell() {
        SudokuActivity activity = open(SudokuActivity.class, null);
        activity.startButton.performClick();
        assertEquals(View.VISIBLE, activity.selectView.getVisibility());
        runAnimations();
        // A run takes at least 20 steps, and its animation stops exactly on the target step.
        assertTrue(activity.targetSteps >= 20);
        assertEquals(activity.targetSteps, activity.animationIndex);
    }

    @Test
    public void wheelPickerPutsTheChosenItemIntoItsField() {
        Activity activity = open(SudokuActivity.class, null);
        TextView field = new TextView(activity);
        WheelSelectPopWindow popup = new WheelSelectPopWindow(activity, field, 4);
        WheelView wheel = popup.getContentView().findViewById(R.id.acount);
        assertEquals(3, wheel.getCurrentItem());
        // A drag up by one item's height brings the next item to the middle.
        float item = 40 * activity.getResources().getDisplayMetrics().density;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 10, i == 0 ? 300 : 300 - item, 0));
        }
        // The field shows the item that is centred when the popup is closed.
        popup.getContentView().findViewById(R.id.buttonClose).performClick();
        assertEquals(CenteredWheelAdapter.items[4], text(field));
    }

    @Test
    public void shakeShowsTheNextAdvertisement() {
        AdvertisementShakeActivity activity = open(AdvertisementShakeActivity.class, null);
        // 9.8 on z is about the pull of gravity at rest, so it counts as no shake and the title
        // keeps the shake hint.
        activity.shakeListener.onSensorChanged(acceleration(9.8f));
        BackendRule.idle();
        assertEquals(activity.getString(R.string.shake_hint), text(activity.adTitle));
        activity.shakeListener.onSensorChanged(acceleration(30));
        BackendRule.idle();
        assertEquals("龙湖影城暑期特惠", text(activity.adTitle));
        // A second shake within the second is the same shake.
        activity.shakeListener.onSensorChanged(acceleration(30));
        BackendRule.idle();
        assertEquals("龙湖影城暑期特惠", text(activity.adTitle));
        // SystemClock.sleep advances Robolectric's clock past that second, so the next strong
        // reading counts as a new shake.
        SystemClock.sleep(1000);
        activity.shakeListener.onSensorChanged(acceleration(30));
        BackendRule.idle();
        assertEquals("澄海玩具节开幕", text(activity.adTitle));
    }
}
