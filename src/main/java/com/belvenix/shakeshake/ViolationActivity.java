/*
 * Queries traffic violations. onClick checks the plate and starts QueryTask with the trimmed plate
 * and engine number, sent along with the stored user key. A successful reply is shown as one
 * two-line text row per violation, and the server message is shown as a toast.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.belvenix.response.ViolationResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;

/**
 * Traffic-violation query: the server lists the violations of the car with the plate and the
 * engine number given.
 */
public class ViolationActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    EditText plateEdit, engineEdit;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation);
        initTitleBar(getText(R.string.title_activity_violation), this);
        plateEdit = (EditText) findViewById(R.id.editTextPlate);
        engineEdit = (EditText) findViewById(R.id.editTextEngine);
        listView = (ListView) findViewById(R.id.listView);
        findViewById(R.id.buttonQuery).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including the back button.
        String plate = plateEdit.getText().toString().trim();
        if (v.getId() == R.id.buttonleft) {
            back();
        } else if (plate.length() == 0) {
            CommonUtils.showToast(this, R.string.enter_plate);
        } else {
            new QueryTask().execute(plate, engineEdit.getText().toString().trim());
        }
    }

    class QueryTask extends AsyncTask<Object, Void, ViolationResponse> {

        @Override
        protected ViolationResponse doInBackground(Object... params) {
            return ApiClient.get(ViolationResponse.class, "query_violation", "userkey",
                    UserUtils.getUserKey(ViolationActivity.this), "plate", params[0], "engine", params[1]);
        }

        @Override
        protected void onPostExecute(ViolationResponse response) {
            if (succeeded(response)) {
                String[] rows = new String[response.data.length];
                for (int i = 0; i < rows.length; i++) {
                    ViolationResponse.Violation v = response.data[i];
                    // Line one holds time and place; line two holds the reason, then the fine in
                    // yuan and the points deducted.
                    rows[i] = v.time + "  " + v.place + "\n" + v.reason + "  罚款" + v.fine + "元  扣" + v.points + "分";
                }
                listView.setAdapter(new ArrayAdapter<String>(ViolationActivity.this, android.R.layout.simple_list_item_1, rows));
                // The server's message is shown even on success.
                CommonUtils.showToast(ViolationActivity.this, response.message);
            } else {
                // A failed query clears the results of the last one.
                listView.setAdapter(null);
            }
        }
    }
}
