/*
 * Adds a grid of coupon categories as the list's header, above the shared coupon list. The refresh
 * task fetches the categories and the first page in the same background run. It draws the grid
 * before handing the coupons to the base class's reply handling.
 */
package com.belvenix.shakeshake;

import java.util.Arrays;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.belvenix.response.CouponListHeaderResponse;
import com.belvenix.response.CouponListResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;

/**
 * The coupons, with a grid of their categories above them.
 */
public class CouponListActivity_V1 extends CouponListBaseActivity {

    CouponListHeaderResponse headerResponse;
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.textviewtitle)).setText(R.string.title_activity_coupon_list);
        gridView = new GridView(this);
        gridView.setNumColumns(4);
        gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        gridView.setOnItemClickListener(new CouponListCategoryClickListener(this));
        // The header is not selectable, and it shifts list positions by one, so position 1 is the
        // first coupon. It is added before setAdapter, which older Android versions require for
        // header views.
        listView.addHeaderView(gridView, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CouponListItemClickListener(this));
        listView.setOnScrollListener(new CouponListScrollListener(this));
        swipeRefreshLayout.setOnRefreshListener(new CouponListRefreshListener(this));
        searchEdit.setOnEditorActionListener(new CouponListSearchEditorListener(this));
        new CouponListRefreshTask().execute();
    }

    void showCategories(CouponListHeaderResponse response) {
        headerResponse = response;
        gridView.setAdapter(new CouponListHeaderAdapter(this, Arrays.asList(response.data), this, R.layout.coupon_list_header_item));
        // A grid in a list row is measured one row high: it is given all its rows of 80dp.
        gridView.getLayoutParams().height = (response.data.length + 3) / 4 * CommonUtils.dipToPx(this, 80);
        gridView.requestLayout();
    }

    /**
     * Uses the base class's page load unchanged.
     */
    class CouponListLoadMoreTask extends LoadTask {
    }

    class CouponListSearchTask extends SearchTask {
    }

    /** Loads the categories too. */
    class CouponListRefreshTask extends RefreshTask {

        private CouponListHeaderResponse header;

        @Override
        protected CouponListResponse doInBackground(Object... params) {
            // Fetched on the background thread before the coupons; onPostExecute reads it on the
            // main thread after the task finishes.
            header = ApiClient.get(CouponListHeaderResponse.class, "get_coupon_category");
            return super.doInBackground(params);
        }

        @Override
        protected void onPostExecute(CouponListResponse response) {
            // If the category call fails, the previous grid stays and the coupons are still shown.
            if (header != null && "1".equals(header.status)) {
                showCategories(header);
            }
            super.onPostExecute(response);
        }
    }
}
