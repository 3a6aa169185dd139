/*
 * Lists the TV programs page by page through ProgramAdapter. Because this screen is a
 * ProgramActivity, the adapter wires the intro buttons. LoadProgramsTask fetches page `page`,
 * clears `loading`, removes the footer and passes the result to addPage. The scroll listener is
 * built with this activity.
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
 * The TV programs, a page at a time; a row or its intro button opens the program's intro page.
 */
public class ProgramActivity extends TitleBarActivity {

    /**
     * Final, so the adapter always holds the same list that addPage fills.
     */
    final List<ProgramData> items = new ArrayList<ProgramData>();
    ProgramResponse response;
    boolean loading = true;
    int page = 1;
    ListView listView;
    View footerView;
    ProgramAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list, getString(R.string.title_activity_program));
        listView = (ListView) findViewById(R.id.listView);
        footerView = getLayoutInflater().inflate(R.layout.message_foot_more, listView, false);
        // Built with this activity as context, which makes ProgramAdapter show and wire each row's
        // intro button.
        adapter = new ProgramAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ProgramItemClickListener(this));
        listView.setOnScrollListener(new ProgramScrollListener(this));
        new LoadProgramsTask().execute();
    }

    /** Loads page "page" and adds it to the list. */
    class LoadProgramsTask extends AsyncTask<Object, Void, ProgramResponse> {

        @Override
        protected ProgramResponse doInBackground(Object... params) {
            return ApiClient.get(ProgramResponse.class, "get_program_list", "page", page);
        }

        @Override
        protected void onPostExecute(ProgramResponse result) {
            loading = false;
            listView.removeFooterView(footerView);
            // If addPage returns false, page 2 goes back to 1 and page 1 stays 1.
            if (addPage(result, page, items, adapter)) {
                response = result;
            } else {
                // The page that failed is asked for again at the next scroll.
                page = Math.max(1, page - 1);
            }
        }
    }
}
