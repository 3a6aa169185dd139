/*
 * Base class for the coupon list screens. Subclasses attach the listeners and start the first
 * load. The tasks here share page, keyword, cid and isLoading, and each one ends in showCoupons,
 * which passes the reply through addPage into couponList and the adapter. SearchTask and
 * RefreshTask set page back to 1 before their request; RefreshTask also clears the keyword and the
 * search box.
 */
package com.belvenix.shakeshake;

import java.util.ArrayList;
import java.util.List;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.CouponListData;
import com.belvenix.response.CouponListResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;

/**
 * The coupon list screens: a search box over a pull-to-refresh list of the coupons that match
 * keyword (of category cid, when set), paged as it is scrolled; titled by the extra title.
 */
abstract class CouponListBaseActivity extends TitleBarActivity {

    List<CouponListData> couponList = new ArrayList<CouponListData>();
    CouponListResponse listResponse;
    CommonListAdapter<CouponListData> adapter;
    ListView listView;
    View footerView;
    SwipeRefreshLayout swipeRefreshLayout;
    EditText searchEdit;
    View searchLayout;
    InputMethodManager inputMethodManager;
    /**
     * Set when a search or refresh starts, and cleared by showCoupons.
     */
    boolean isLoading;
    int page = 1;
    /**
     * An empty keyword or cid is still sent, as an empty parameter.
     */
    String keyword = "";
    String cid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list, getIntent().getStringExtra("title"));
        listView = (ListView) findViewById(R.id.listView);
        footerView = getLayoutInflater().inflate(R.layout.message_foot_more, listView, false);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        searchLayout = findViewById(R.id.searchLayout);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        adapter = new CommonListAdapter<CouponListData>(couponList, this, R.layout.groupon_list_item) {
            @Override
            public void convert(ViewHolder holder, CouponListData coupon) {
                // Each row shows the image, the name and the credit and stock line.
                holder.setImage(R.id.imageViewPic, coupon.imgurl).setText(R.id.textViewName, coupon.name)
                        .setText(R.id.textViewPrice, getString(R.string.coupon_credit_stock, coupon.credit, coupon.stock));
            }
        };
    }

    /** Loads page "page" of the coupons. */
    class LoadTask extends AsyncTask<Object, Void, CouponListResponse> {

        @Override
        protected CouponListResponse doInBackground(Object... params) {
            // Reads page, keyword and cid as they stand, so callers must set them before
            // executing.
            return ApiClient.get(CouponListResponse.class, "get_coupon_list", "page", page, "keyword", keyword, "cid", cid);
        }

        @Override
        protected void onPostExecute(CouponListResponse response) {
            showCoupons(response);
        }
    }

    /** Loads the first page of the coupons that match keyword. */
    class SearchTask extends LoadTask {

        @Override
        protected void onPreExecute() {
            // This runs on the main thread before the request, so the request reads page 1; the
            // keyword is left as it is.
            isLoading = true;
            page = 1;
        }
    }

    /** Loads the first page of all the coupons. */
    class RefreshTask extends SearchTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // These are cleared after the parent's steps; cid is not cleared, so a refresh stays
            // in the chosen category.
            keyword = "";
            searchEdit.setText("");
        }
    }

    void showCoupons(CouponListResponse response) {
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        // The footer is removed after every load, whether it succeeded or not.
        listView.removeFooterView(footerView);
        // Page 1 replaces the rows and later pages append; on a failure, succeeded has already
        // shown the toast.
        if (addPage(response, page, couponList, adapter)) {
            listResponse = response;
        } else {
            // The page that failed is asked for again at the next scroll.
            page = Math.max(1, page - 1);
        }
    }
}
