/*
 * Lists the signed-in user's coupon exchanges in pages, keyed by the user key. onCreate builds an
 * adapter over recordList whose rows carry a shop button, wires item and scroll listeners that get
 * this activity, and loads page 1. Each load clears isLoading, removes the footer and adds the
 * page through addPage. It keeps the response on success and steps page back on failure.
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
import com.belvenix.response.ExchangeRecordResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.UserUtils;

/**
 * The signed-in user's coupon exchanges, a page at a time; a row or its button opens the shop.
 */
public class ExchangeRecordActivity extends TitleBarActivity {

    List<ExchangeRecordResponse.ExchangeRecordData> recordList = new ArrayList<ExchangeRecordResponse.ExchangeRecordData>();
    ExchangeRecordResponse listResponse;
    CommonListAdapter<ExchangeRecordResponse.ExchangeRecordData> adapter;
    ListView listView;
    View footerView;
    /**
     * Starts true because the first load is launched in onCreate.
     */
    boolean isLoading = true;
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list, getString(R.string.title_activity_exchange_record));
        listView = (ListView) findViewById(R.id.listView);
        // Inflated against the list without attaching it, so its layout params suit a ListView
        // row.
        footerView = getLayoutInflater().inflate(R.layout.message_foot_more, listView, false);
        adapter = new CommonListAdapter<ExchangeRecordResponse.ExchangeRecordData>(recordList, this, R.layout.groupon_order_item) {
            // Each bind resets the id, so a recycled row's button carries its current record's
            // index, for example 4 for recordList.get(4).
            @Override
            public void convert(ViewHolder holder, ExchangeRecordResponse.ExchangeRecordData record) {
                // The shop button has the row's position as its id.
                holder.setText(R.id.textViewName, record.name).setText(R.id.textViewInfo,
                        getString(R.string.coupon_credit, record.credit) + "  " + record.dateline)
                        .setText(R.id.buttonAction, getString(R.string.coupon_shop))
                        .setOnClickListener(R.id.buttonAction, new ExchangeRecordClickListener(ExchangeRecordActivity.this))
                        .getView(R.id.buttonAction).setId(recordList.indexOf(record));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ExchangeRecordItemClickListener(this));
        listView.setOnScrollListener(new ExchangeRecordScrollListener(this));
        new ExchangeRecordLoadMoreTask().execute();
    }

    /** Loads page "page" of the records; the first page replaces the list. */
    class ExchangeRecordLoadMoreTask extends AsyncTask<Object, Void, ExchangeRecordResponse> {

        @Override
        protected ExchangeRecordResponse doInBackground(Object... params) {
            // page is read on the worker thread when the task runs.
            return ApiClient.get(ExchangeRecordResponse.class, "get_exchange_record",
                    "userkey", UserUtils.getUserKey(ExchangeRecordActivity.this), "page", page);
        }

        @Override
        protected void onPostExecute(ExchangeRecordResponse response) {
            // Cleared before the result is judged, so a failed load also leaves the list free to
            // load again.
            isLoading = false;
            listView.removeFooterView(footerView);
            // Only a page that addPage accepts replaces listResponse.
            if (addPage(response, page, recordList, adapter)) {
                listResponse = response;
            } else {
                // The page that failed is asked for again at the next scroll.
                page = Math.max(1, page - 1);
            }
        }
    }
}
