/*
 * Shows the signed-in user's credit records as an endlessly scrolling list. onCreate builds the
 * adapter over the shared records list and starts the first LoadScoreRecordTask.
 * ScoreRecordScrollListener is expected to advance currentPage and start later loads. Each
 * finished load clears isLoading, removes the loading footer and either keeps the response or
 * steps currentPage back.
 */
package com.belvenix.shakeshake;

import java.util.ArrayList;
import java.util.List;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.ScoreRecordResponse;
import com.belvenix.response.ScoreRecordResponse.ScoreRecordData;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.UserUtils;

/**
 * The signed-in user's credit records, newest first, a page at a time.
 */
public class MyScoreRecordActivity extends TitleBarActivity {

    List<ScoreRecordData> records = new ArrayList<ScoreRecordData>();
    ScoreRecordResponse scoreRecordResponse;
    CommonListAdapter<ScoreRecordData> adapter;
    ListView listView;
    View footerView;
    /**
     * Starts true because onCreate starts the first page at once, so no second load begins before
     * it finishes.
     */
    boolean isLoading = true;
    /**
     * The page most recently requested; the next load asks for the page after it.
     */
    int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list, getString(R.string.title_activity_my_score_record));
        listView = (ListView) findViewById(R.id.listView);
        // Inflated against the list without attaching it, so it can be added and removed as the
        // footer while a page loads.
        footerView = getLayoutInflater().inflate(R.layout.message_foot_more, listView, false);
        adapter = new CommonListAdapter<ScoreRecordData>(records, this, android.R.layout.simple_list_item_2) {
            @Override
            public void convert(ViewHolder holder, ScoreRecordData record) {
                // Puts the credit and content on the first line, for example "+10  signed in", and
                // the record time on the second.
                holder.setText(android.R.id.text1, record.credit + "  " + record.content)
                        .setText(android.R.id.text2, record.dateline);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ScoreRecordScrollListener(this));
        // Starts page 1 as soon as the screen is built.
        new LoadScoreRecordTask().execute();
    }

    /** Loads page currentPage and adds its records to the list. */
    class LoadScoreRecordTask extends AsyncTask<Object, Void, ScoreRecordResponse> {

        @Override
        protected ScoreRecordResponse doInBackground(Object... params) {
            return ApiClient.get(ScoreRecordResponse.class, "get_credit_record",
                    "userkey", UserUtils.getUserKey(MyScoreRecordActivity.this), "page", currentPage);
        }

        @Override
        protected void onPostExecute(ScoreRecordResponse response) {
            // Cleared first, even on failure, so scrolling can start another load.
            isLoading = false;
            listView.removeFooterView(footerView);
            // addPage reports whether the page was taken; only then is the response kept. On
            // failure the page steps back, so page 3 becomes 2, while page 1 stays 1 because of
            // the max.
            if (addPage(response, currentPage, records, adapter)) {
                scoreRecordResponse = response;
            } else {
                // The page that failed is asked for again at the next scroll.
                currentPage = Math.max(1, currentPage - 1);
            }
        }
    }
}
