package com.belvenix.shakeshake;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.response.ExchangeRecordResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * The signed-in user's coupon exchanges, a page at a time; a row or its button opens the shop.
 */
public class ExchangeRecordActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    List<ExchangeRecordResponse.ExchangeRecordData> recordList = new ArrayList<ExchangeRecordResponse.ExchangeRecordData>();
    ExchangeRecordResponse listResponse;
    ExchangeRecordAdapter adapter;
    ListView listView;
    View footerView;
    boolean isLoading = true;
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_record);
        Button leftButton = (Button) findViewById(R.id.buttonleft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.textviewtitle)).setText(R.string.title_activity_exchange_record);
        listView = (ListView) findViewById(R.id.listView);
        footerView = getLayoutInflater().inflate(R.layout.coupon_list_footer, listView, false);
        adapter = new ExchangeRecordAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ExchangeRecordItemClickListener(this));
        listView.setOnScrollListener(new ExchangeRecordScrollListener(this));
        new ExchangeRecordLoadMoreTask().execute();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        NBSEventTraceEngine.onClickEventExit();
    }

    /** Loads page "page" of the records; the first page replaces the list. */
    class ExchangeRecordLoadMoreTask extends AsyncTask<Object, Void, ExchangeRecordResponse> {

        @Override
        protected ExchangeRecordResponse doInBackground(Object... params) {
            return ApiClient.get(ExchangeRecordResponse.class, "get_exchange_record",
                    "userkey", UserUtils.getUserKey(ExchangeRecordActivity.this), "page", page);
        }

        @Override
        protected void onPostExecute(ExchangeRecordResponse response) {
            isLoading = false;
            listView.removeFooterView(footerView);
            if (response == null || !"1".equals(response.status)) {
                CommonUtils.showToast(ExchangeRecordActivity.this,
                        response == null ? getString(R.string.network_error) : response.message);
                // The page that failed is asked for again at the next scroll.
                page = Math.max(1, page - 1);
                return;
            }
            listResponse = response;
            if (page == 1) {
                recordList.clear();
            }
            recordList.addAll(Arrays.asList(response.data));
            adapter.notifyDataSetChanged();
        }
    }
}
