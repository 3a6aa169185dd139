package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.response.ViolationResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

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
        Button backButton = (Button) findViewById(R.id.buttonleft);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.textviewtitle)).setText(R.string.title_activity_violation);
        plateEdit = (EditText) findViewById(R.id.editTextPlate);
        engineEdit = (EditText) findViewById(R.id.editTextEngine);
        listView = (ListView) findViewById(R.id.listView);
        findViewById(R.id.buttonQuery).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String plate = plateEdit.getText().toString().trim();
        if (v.getId() == R.id.buttonleft) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        } else if (plate.length() == 0) {
            CommonUtils.showToast(this, R.string.enter_plate);
        } else {
            new QueryTask().execute(plate, engineEdit.getText().toString().trim());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    class QueryTask extends AsyncTask<Object, Void, ViolationResponse> {

        @Override
        protected ViolationResponse doInBackground(Object... params) {
            return ApiClient.get(ViolationResponse.class, "query_violation", "userkey",
                    UserUtils.getUserKey(ViolationActivity.this), "plate", params[0], "engine", params[1]);
        }

        @Override
        protected void onPostExecute(ViolationResponse response) {
            if (response == null) {
                CommonUtils.showToast(ViolationActivity.this, R.string.network_error);
                return;
            }
            String[] rows = new String[response.data == null ? 0 : response.data.length];
            for (int i = 0; i < rows.length; i++) {
                ViolationResponse.Violation violation = response.data[i];
                rows[i] = violation.time + "  " + violation.place + "\n" + violation.reason + "  罚款"
                        + violation.fine + "元  扣" + violation.points + "分";
            }
            listView.setAdapter(new ArrayAdapter<String>(ViolationActivity.this, android.R.layout.simple_list_item_1, rows));
            CommonUtils.showToast(ViolationActivity.this, response.message);
        }
    }
}
