package com.belvenix.shakeshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ViolationActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void queryByPlateAndEngineNumber() {
        backend.signIn(RuntimeEnvironment.getApplication(), "chenxiaoming", "st123456");
        ViolationActivity activity = Robolectric.setupActivity(ViolationActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        EditText plate = (EditText) activity.findViewById(R.id.editTextPlate);
        EditText engine = (EditText) activity.findViewById(R.id.editTextEngine);
        plate.setText("  ");
        activity.findViewById(R.id.buttonQuery).performClick();
        BackendRule.idle();
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());

        plate.setText("粤d12345");
        engine.setText("123456");
        activity.findViewById(R.id.buttonQuery).performClick();
        BackendRule.idle();
        assertEquals("发动机号不正确", ShadowToast.getTextOfLatestToast());
        engine.setText("654321");
        activity.findViewById(R.id.buttonQuery).performClick();
        BackendRule.idle();
        assertEquals("共有2条违章记录", ShadowToast.getTextOfLatestToast());
        assertEquals("2014-05-02 08:30  长平路与金砂路交叉口\n闯红灯  罚款200元  扣6分", list.getAdapter().getItem(0));
        assertEquals(2, list.getAdapter().getCount());
    }
}
