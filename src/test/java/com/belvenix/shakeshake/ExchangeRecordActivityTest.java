/*
 * Robolectric tests that follow a coupon exchange from the exchange records list to the shop it
 * names, and then to either the shop's full-screen picture or its map. Each test starts from
 * openShopOfMyExchange, which signs in, exchanges coupon 5 on the backend that BackendRule
 * provides, and opens the shop that the first record's button points to. open, click and text are
 * the static helpers from ShowsAndUgcTest.
 */
package com.belvenix.shakeshake;

import static com.belvenix.shakeshake.ShowsAndUgcTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.baidu.mapapi.map.MapView;
import com.belvenix.response.CouponDetailResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;
import com.belvenix.util.ApiClient;
import com.belvenix.util.UserUtils;

@RunWith(RobolectricTestRunner.class)
public class ExchangeRecordActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Returns the shop screen opened from the intent that the first record's shop button starts.
     * The exchange is posted before the records screen opens so that the list has a row to click.
     */
    private ShopDetailActivity_V1 openShopOfMyExchange() {
        backend.signIn(RuntimeEnvironment.getApplication(), "chenxiaoming", "st123456");
        ApiClient.post(CouponDetailResponse.class, "exchange_coupon", "userkey", UserUtils.getUserKey(RuntimeEnvironment.getApplication()), "couponid", "5");
        ExchangeRecordActivity records = open(ExchangeRecordActivity.class, new Intent());
        assertEquals("电影票", records.recordList.get(0).name);
        // The row's shop button has the row's position as its id.
        Intent shop = click(records, records.listView.getChildAt(0).findViewById(0));
        // The tid extra carries the same id 5 that was posted as couponid.
        assertEquals("5", shop.getStringExtra("tid"));
        return open(ShopDetailActivity_V1.class, shop);
    }

    @Test
    public void recordOpensItsShopAndItsPictureFullScreen() {
        ShopDetailActivity_V1 shop = openShopOfMyExchange();
        assertEquals("龙湖影城", text(shop.nameText));
        Intent picture = click(shop, shop.imageView);
        assertEquals("shop", picture.getStringExtra("type"));
        ShopDetailPicActivity full = open(ShopDetailPicActivity.class, picture);
        assertEquals(View.VISIBLE, full.imageView.getVisibility());
        full.imageView.performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void shopAddressOpensTheMapWhoseMarkerShowsItAndDrags() {
        ShopDetailActivity_V1 shop = openShopOfMyExchange();
        MapActivity activity = open(MapActivity.class, click(shop, shop.addressText));
        assertEquals("龙湖区黄山路31号", activity.address);
        MapView map = (MapView) activity.findViewById(R.id.bmapView);
        View marker = map.getChildAt(0);
        marker.performClick();
        assertNotNull(activity.infoWindow);
        // Tapping the marker adds the info window as a second child view of the map, beside the
        // marker.
        assertEquals(2, map.getChildCount());

        // Down at (0, 0), then move and up at (80, 80), so the marker is dragged by 80 pixels on
        // each axis.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float at = action == MotionEvent.ACTION_DOWN ? 0 : 80;
            marker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0));
        }
        // The drag removes the info window and moves the marker's latitude below 23.3710.
        assertNull(activity.infoWindow);
        assertEquals(1, map.getChildCount());
        assertTrue(activity.marker.getPosition().latitude < 23.3710);
    }
}
