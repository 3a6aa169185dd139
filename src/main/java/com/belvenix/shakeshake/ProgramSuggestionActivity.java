/*
 * Fetches one unpaged list from the api named by api() and puts it into `rows` through addPage, as
 * page 1. Row taps go to a listener built with this activity. Subclasses reuse the whole screen by
 * overriding api().
 */
package com.belvenix.shakeshake;

import java.util.ArrayList;
import java.util.List;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.belvenix.response.ProgramResponse;
import com.belvenix.response.ProgramResponse.ProgramData;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;

/**
 * The program columns that viewers make suggestions on; a row opens the suggestions.
 */
public class ProgramSuggestionActivity extends TitleBarActivity {

    final List<ProgramData> rows = new ArrayList<ProgramData>();
    ListView listView;
    ProgramAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list, getString(R.string.title_activity_program_suggestion));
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

    class LoadRowsTask extends AsyncTask<Object, Void, ProgramResponse> {

        @Override
        protected ProgramResponse doInBackground(Object... params) {
            return ApiClient.get(ProgramResponse.class, api());
        }

        @Override
        protected void onPostExecute(ProgramResponse result) {
            // Always page 1, since the list comes whole. addPage's result is not used, and no load
            // is tried again.
            addPage(result, 1, rows, adapter);
        }
    }
}
