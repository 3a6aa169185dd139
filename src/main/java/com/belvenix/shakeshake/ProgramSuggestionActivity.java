package com.belvenix.shakeshake;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belvenix.response.ProgramResponse;
import com.belvenix.response.ProgramResponse.ProgramData;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * The program columns that viewers make suggestions on; a row opens the suggestions.
 */
public class ProgramSuggestionActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    final List<ProgramData> rows = new ArrayList<ProgramData>();
    ListView listView;
    ProgramAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        initTitleBar(getString(R.string.title_activity_program_suggestion), this);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ProgramAdapter(this, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ProgramSuggestionItemClickListener(this));
        new LoadRowsTask().execute();
    }

    /** The api that lists the rows. */
    String api() {
        return "get_program_columns";
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        back();
        NBSEventTraceEngine.onClickEventExit();
    }

    class LoadRowsTask extends AsyncTask<Object, Void, ProgramResponse> {

        @Override
        protected ProgramResponse doInBackground(Object... params) {
            return ApiClient.get(ProgramResponse.class, api());
        }

        @Override
        protected void onPostExecute(ProgramResponse result) {
            if (succeeded(result)) {
                rows.addAll(Arrays.asList(result.data));
                adapter.notifyDataSetChanged();
            }
        }
    }
}
