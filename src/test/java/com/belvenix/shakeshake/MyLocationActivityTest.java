/*
 * Robolectric test of the map of coupon places. Choosing a district from the place popup reloads
 * the markers, and tapping a marker and then its info bubble opens that marker's coupon.
 */
package com.belvenix.shakeshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.baidu.mapapi.map.MapView;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MyLocationActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void choosePlaceTapMarkerThenItsBubbleOpensTheCoupon() {
        MyLocationActivity activity = Robolectric.setupActivity(MyLocationActivity.class);
        BackendRule.idle();
        MapView map = (MapView) activity.findViewById(R.id.bmapView);
        // Each marker is a child view of the map; there are six before any district is chosen.
        assertEquals(6, map.getChildCount());

        activity.textViewPlace.performClick();
        ((ViewGroup) activity.placePopup.getContentView()).getChildAt(1).performClick();
        BackendRule.idle();
        assertFalse(activity.placePopup.isShowing());
        assertEquals("龙湖区", activity.textViewPlace.getText().toString());
        assertEquals(3, activity.markers.size());
        assertEquals(3, map.getChildCount());

        // Tapping the third marker adds its bubble as a fourth child. Tapping the bubble opens the
        // coupon with gestures turned off.
        map.getChildAt(2).performClick();
        map.getChildAt(3).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("id"));
        assertFalse(next.getBooleanExtra("EnableGesture", true));
    }
}
