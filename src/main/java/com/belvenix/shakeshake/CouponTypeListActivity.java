/*
 * Shows one category's coupons. It takes the list, pull-to-refresh and search box from
 * CouponListBaseActivity and hands each one a listener that gets this activity. It then starts a
 * refresh to fill the list.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;

/**
 * The coupons of one category (extras "cid", "title").
 */
public class CouponTypeListActivity extends CouponListBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cid is read from the extras before the first refresh is started at the end of onCreate.
        cid = getIntent().getStringExtra("cid");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CouponTypeListItemClickListener(this));
        listView.setOnScrollListener(new CouponTypeListScrollListener(this));
        swipeRefreshLayout.setOnRefreshListener(new CouponTypeListRefreshListener(this));
        searchEdit.setOnEditorActionListener(new CouponTypeListSearchEditorListener(this));
        new CouponTypeRefreshTask().execute();
    }

    /**
     * These three task subclasses add nothing, so loading more, searching and refreshing behave
     * exactly as in the base class.
     */
    class CouponTypeLoadMoreTask extends LoadTask {
    }

    class CouponTypeSearchTask extends SearchTask {
    }

    class CouponTypeRefreshTask extends RefreshTask {
    }
}
