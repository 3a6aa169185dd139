/*
 * Shows the prime-time dramas in pages through ProgramAdapter over programList. onCreate wires
 * item and scroll listeners that get this activity, then loads page 1. Each load clears isLoading,
 * removes the footer and adds the page through addPage. It keeps the response on success and on
 * failure steps currentPage back, never below 1.
 */
package com.belvenix.shakeshake;

import java.util.ArrayList;
import java.util.List;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belvenix.response.ProgramResponse;
import com.belvenix.response.ProgramResponse.ProgramData;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;

/**
 * The prime-time dramas, a page at a time; a row opens the drama's intro page.
 */
public class GoldenProgramActivity extends TitleBarActivity {

    /**
     * final because the adapter holds this list: it is filled in place and never replaced.
     */
    final List<ProgramData> programList = new ArrayList<ProgramData>();
    ProgramResponse programResponse;
    /**
     * True from the start, matching the load that onCreate launches.
     */
    boolean isLoading = true;
    int currentPage = 1;
    ListView listView;
    View footerView;
    ProgramAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list, getString(R.string.title_activity_golden_program));
        listView = (ListView) findViewById(R.id.listView);
        footerView = getLayoutInflater().inflate(R.layout.message_foot_more, listView, false);
        adapter = new ProgramAdapter(this, programList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GoldenProgramItemClickListener(this));
        listView.setOnScrollListener(new GoldenProgramScrollListener(this));
        new LoadGoldenProgramTask().execute();
    }

    /** Loads page currentPage and adds it to the list. */
    class LoadGoldenProgramTask extends AsyncTask<Object, Void, ProgramResponse> {

        @Override
        protected ProgramResponse doInBackground(Object... params) {
            // currentPage is read on the worker thread when the task runs.
            return ApiClient.get(ProgramResponse.class, "get_golden_program_list", "page", currentPage);
        }

        @Override
        protected void onPostExecute(ProgramResponse result) {
            isLoading = false;
            listView.removeFooterView(footerView);
            if (addPage(result, currentPage, programList, adapter)) {
                programResponse = result;
            } else {
                // For example, a failed page 2 resets currentPage to 1, and a failed page 1 stays
                // at 1.
                currentPage = Math.max(1, currentPage - 1);
            }
        }
    }
}
