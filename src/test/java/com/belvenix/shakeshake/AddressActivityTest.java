package com.belvenix.shakeshake;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.belvenix.shakeshakestglt.R;
import com.belvenix.testing.BackendRule;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static void click(AddressActivity activity, int id) {
        activity.findViewById(id).performClick();
        BackendRule.idle();
    }

    private static String text(AddressActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addEditAndDeleteAnAddressThroughThePicker() {
        backend.signIn(RuntimeEnvironment.getApplication(), "chenxiaoming", "st123456");
        AddressActivity activity = Robolectric.setupActivity(AddressActivity.class);
        BackendRule.idle();
        ListView addresses = (ListView) activity.findViewById(R.id.listViewAddress);
        assertEquals("陈小明  13800000001\n广东省汕头市龙湖区金砂花园金砂路88号3栋502", addresses.getAdapter().getItem(0));

        click(activity, R.id.buttonright);
        ListView areas = (ListView) activity.findViewById(R.id.listViewArea);
        areas.performItemClick(null, 1, 0);
        areas.performItemClick(null, 1, 0);
        areas.performItemClick(null, 8, 0);
        assertEquals("福建省漳州市南靖县", text(activity, R.id.textViewAddress));
        ((EditText) activity.findViewById(R.id.editTextStreet)).setText("山城镇1号");
        ((EditText) activity.findViewById(R.id.editTextName)).setText("陈大明");
        click(activity, R.id.buttonSave);
        assertEquals("请填写收货人、联系电话和街道地址", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.editTextPhone)).setText("13800000005");
        click(activity, R.id.buttonSave);
        JsonObject saved = backend.server.find("addresses", "name", "陈大明");
        assertEquals("1 1 8", saved.get("pid") + " " + saved.get("cid") + " " + saved.get("mid"));
        assertEquals(2, addresses.getAdapter().getCount());

        addresses.performItemClick(null, 1, 0);
        assertEquals("陈大明", text(activity, R.id.editTextName));
        assertEquals("漳州市", text(activity, R.id.textViewCity));
        Spinner district = (Spinner) activity.findViewById(R.id.spinnerDistrict);
        assertEquals(8, district.getSelectedItemPosition());
        district.setSelection(0);
        ((EditText) activity.findViewById(R.id.editTextStreet)).setText("新华街2号");
        click(activity, R.id.buttonSave);
        assertEquals("0 新华街2号", saved.get("mid") + " " + saved.get("street").getAsString());

        addresses.performItemClick(null, 1, 0);
        click(activity, R.id.buttonDelete);
        assertEquals(1, backend.server.table("addresses").size());
        assertEquals(1, addresses.getAdapter().getCount());
    }
}
