/*
 * Lists the user's saved addresses and edits them in one screen, switching panels by visibility
 * instead of opening new screens. onCreate wires the views and starts LoadAddressTask. A row tap
 * goes to AddressListItemClickListener, the add button goes to onClick, and the area picker's taps
 * go to AreaItemClickListener; all of them write this activity's index fields and views directly.
 * Save and delete run ChangeAddressTask, which on success returns to the list and reloads it.
 * addressResponse.data is kept in the same order as the list rows, so a checked row position also
 * indexes that array.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import com.belvenix.response.AddressResponse;
import com.belvenix.response.StatusResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;

/**
 * The user's shipping addresses: the list, and an editor with a province, city and district
 * picker; an address is added, changed or deleted on the server.
 */
public class AddressActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * selectLevel is the picker's stage: 0 province, 1 city, 2 district. The three indexes point
     * into the resource arrays and are sent to the server as pid, cid and mid.
     */
    int selectLevel, provinceIndex, cityIndex, districtIndex;
    /** 1 adds an address, 2 changes the one checked in the list. */
    int editMode;
    /**
     * provinces feeds the picker's first level, while cities and districts hold the arrays the
     * picker is showing now; AreaItemClickListener reads them back by the tapped position.
     */
    String[] provinces, cities, districts;
    /**
     * These name arrays are used to display saved addresses, both in the list rows and in the
     * prefilled editor.
     */
    String[] provinceNames, cityNames, districtNames;
    /**
     * Indexed by province position, so its order must follow R.array.provinces: position 1 loads
     * cities_fujian.
     */
    final int[] cityArrayIds = {R.array.cities_guangdong, R.array.cities_fujian};
    /**
     * Indexed [province][city], so each inner array must have one entry per city of that province:
     * [0][2] gives districts_jieyang.
     */
    final int[][] districtArrayIds = {
            {R.array.districts_shantou, R.array.districts_chaozhou, R.array.districts_jieyang},
            {R.array.districts_xiamen, R.array.districts_zhangzhou}};
    ArrayAdapter<String> areaAdapter, districtAdapter;
    ListView areaListView, addressListView;
    Spinner districtView;
    TextView provinceText, cityText, addressText;
    /**
     * addressLayout is the same view as addressText, and listLayout is the same view as
     * addressListView (see onCreate).
     */
    View addressLayout, listLayout, editLayout, deleteButton, addButton;
    EditText zoneEdit, streetEdit, nameEdit, phoneEdit, postcodeEdit;
    Animation showAnimation;
    AddressResponse addressResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // The title bar's right button is the add button (id buttonright); both title buttons
        // report to onClick.
        initTitleBar(getText(R.string.title_activity_address), R.string.add, this);
        addButton = findViewById(R.id.buttonright);
        // Both fields refer to one array, so the picker and the row labels use the same province
        // order.
        provinces = provinceNames = getResources().getStringArray(R.array.provinces);
        listLayout = addressListView = (ListView) findViewById(R.id.listViewAddress);
        addressListView.setOnItemClickListener(new AddressListItemClickListener(this));
        editLayout = findViewById(R.id.editLayout);
        areaListView = (ListView) findViewById(R.id.listViewArea);
        areaListView.setOnItemClickListener(new AreaItemClickListener(this));
        districtView = (Spinner) findViewById(R.id.spinnerDistrict);
        provinceText = (TextView) findViewById(R.id.textViewProvince);
        cityText = (TextView) findViewById(R.id.textViewCity);
        addressLayout = addressText = (TextView) findViewById(R.id.textViewAddress);
        zoneEdit = (EditText) findViewById(R.id.editTextZone);
        streetEdit = (EditText) findViewById(R.id.editTextStreet);
        nameEdit = (EditText) findViewById(R.id.editTextName);
        phoneEdit = (EditText) findViewById(R.id.editTextPhone);
        postcodeEdit = (EditText) findViewById(R.id.editTextPostcode);
        deleteButton = findViewById(R.id.buttonDelete);
        deleteButton.setOnClickListener(this);
        findViewById(R.id.buttonSave).setOnClickListener(this);
        findViewById(R.id.buttonArea).setOnClickListener(this);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        // Called before any data arrives, so the editor starts hidden and editMode starts at 2.
        showList();
        new LoadAddressTask().execute();
    }

    ArrayAdapter<String> createAdapter(String[] items) {
        return new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
    }

    /** Shows the list; the editor is left ready to change a saved address. */
    void showList() {
        editMode = 2;
        editLayout.setVisibility(View.GONE);
        areaListView.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        // Brings back the labels and spinner that startPicker hides, so a later row tap can show a
        // saved province, city and district.
        for (View view : new View[] {listLayout, addButton, deleteButton, provinceText, cityText, districtView}) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Opens the area picker at the provinces. */
    void startPicker() {
        // Resetting the level makes the next tap count as a province, including when the picker is
        // reopened with buttonArea partway through an edit.
        selectLevel = 0;
        areaAdapter = createAdapter(provinces);
        areaListView.setAdapter(areaAdapter);
        areaListView.setVisibility(View.VISIBLE);
        // The province and city labels come back one by one as AreaItemClickListener records each
        // choice.
        for (View view : new View[] {addressLayout, provinceText, cityText, districtView}) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both branches test buttonleft, so this check must come first: back from the editor
        // returns to the list instead of leaving the screen.
        if (id == R.id.buttonleft && editLayout.getVisibility() == View.VISIBLE) {
            showList();
        } else if (id == R.id.buttonleft) {
            back();
        } else if (id == R.id.buttonright) {
            editMode = 1;
            // Clears the form so text from an earlier edit does not carry into a new address.
            for (EditText edit : new EditText[] {zoneEdit, streetEdit, nameEdit, phoneEdit, postcodeEdit}) {
                edit.setText("");
            }
            listLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            startPicker();
            editLayout.startAnimation(showAnimation);
        } else if (id == R.id.buttonArea) {
            startPicker();
        } else if (id == R.id.buttonDelete) {
            // The aid comes from the response entry at the list's checked position, which depends
            // on the rows being built in response order.
            new ChangeAddressTask().execute("delete_address", "userkey", UserUtils.getUserKey(this),
                    "aid", addressResponse.data[addressListView.getCheckedItemPosition()].id);
        } else if (id == R.id.buttonSave && areaListView.getVisibility() == View.VISIBLE) {
            // An open picker means the district has not been chosen yet.
            CommonUtils.showToast(this, R.string.please_select_area);
        } else if (id == R.id.buttonSave) {
            // A finished picker holds the district as its checked row; otherwise the spinner does.
            districtIndex = addressLayout.getVisibility() == View.VISIBLE
                    ? areaListView.getCheckedItemPosition() : districtView.getSelectedItemPosition();
            // With editMode 2 the checked row's id goes as aid; with editMode 1 it goes as 0. For
            // example, a new address picked as province 0, city 2, district 1 sends aid 0, pid 0,
            // cid 2, mid 1.
            new ChangeAddressTask().execute("save_address", "userkey", UserUtils.getUserKey(this),
                    "aid", editMode == 2 ? addressResponse.data[addressListView.getCheckedItemPosition()].id : 0,
                    "pid", provinceIndex, "cid", cityIndex, "mid", districtIndex,
                    "zone", zoneEdit.getText().toString(), "street", streetEdit.getText().toString(),
                    "name", nameEdit.getText().toString(), "phone", phoneEdit.getText().toString(),
                    "postcode", postcodeEdit.getText().toString());
        }
    }

    /**
     * Fetches the user's addresses and turns each one into a two-line row.
     */
    class LoadAddressTask extends AsyncTask<Object, Void, AddressResponse> {

        @Override
        protected AddressResponse doInBackground(Object... params) {
            return ApiClient.get(AddressResponse.class, "get_address_list", "userkey", UserUtils.getUserKey(AddressActivity.this));
        }

        @Override
        protected void onPostExecute(AddressResponse response) {
            // On failure both the old adapter and the old addressResponse stay in place.
            if (succeeded(response)) {
                addressResponse = response;
                String[] rows = new String[response.data.length];
                for (int i = 0; i < rows.length; i++) {
                    AddressResponse.AddressData address = response.data[i];
                    // Row text is name, two spaces, phone, a newline, then the province, city,
                    // district, zone and street joined with no separators. For example, pid 0, cid
                    // 2 reads cities_guangdong[2] and then districts_jieyang[mid].
                    rows[i] = address.name + "  " + address.phone + "\n" + provinceNames[address.pid]
                            + getResources().getStringArray(cityArrayIds[address.pid])[address.cid]
                            + getResources().getStringArray(districtArrayIds[address.pid][address.cid])[address.mid] + address.zone + address.street;
                }
                addressListView.setAdapter(createAdapter(rows));
            }
        }
    }

    /** Saves or deletes an address (params: the API, then its parameters); the list then reloads. */
    class ChangeAddressTask extends AsyncTask<Object, Void, StatusResponse> {

        @Override
        protected StatusResponse doInBackground(Object... params) {
            // params[0] is the API name; everything after it is handed on as alternating keys and
            // values.
            return ApiClient.post(StatusResponse.class, (String) params[0], Arrays.copyOfRange(params, 1, params.length));
        }

        @Override
        protected void onPostExecute(StatusResponse response) {
            if (succeeded(response)) {
                CommonUtils.showToast(AddressActivity.this, response.message);
                // showList runs before the reload so the editor closes and editMode goes back to
                // 2.
                showList();
                new LoadAddressTask().execute();
            }
        }
    }
}
