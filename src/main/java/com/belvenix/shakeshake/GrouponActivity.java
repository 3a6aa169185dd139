/*
 * Lists the group-buy deals of the type given by the "type" extra, 0 when it is absent, loading
 * pages through LoadGrouponTask into grouponList. Item and scroll listeners get this activity and
 * share isLoading, currentPage, footerView and grouponResponse. Each load clears isLoading,
 * removes the footer and adds the page through addPage, and on failure steps currentPage back
 * unless it is 1. The right title-bar button opens the user's orders, or the login screen when the
 * stored user id is negative.
 */
package com.belvenix.shakeshake;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.GrouponData;
import com.belvenix.response.GrouponResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.UserUtils;

/**
 * The group-buy deals of one type, a page at a time; a tap opens the deal, the title bar's right
 * button the user's orders.
 */
public class GrouponActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    int grouponType;
    List<GrouponData> grouponList = new ArrayList<GrouponData>();
    GrouponResponse grouponResponse;
    boolean isLoading;
    int currentPage = 1;
    ListView listView;
    View footerView;
    CommonListAdapter<GrouponData> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        grouponType = getIntent().getIntExtra("type", 0);
        initTitleBar(getText(R.string.title_activity_groupon), R.string.groupon_my, this);
        // Inflated with no parent; the task removes it from the list after every load.
        footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new CommonListAdapter<GrouponData>(grouponList, this, R.layout.groupon_list_item) {
            @Override
            public void convert(ViewHolder holder, GrouponData item) {
                holder.setImageUrl(R.id.imageViewPic, item.imgurl).setText(R.id.textViewName, item.name)
                        .setText(R.id.textViewPrice, "¥" + item.price);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GrouponItemClickListener(this));
        listView.setOnScrollListener(new GrouponScrollListener(this));
        // Set before the first load is launched; the task clears it when it finishes.
        isLoading = true;
        new LoadGrouponTask().execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonleft) {
            back();
        } else if (v.getId() == R.id.buttonright) {
            // A negative user id sends the user to LoginActivity instead of the orders.
            startActivity(new Intent(this, UserUtils.getUserId(this) < 0 ? LoginActivity.class : GrouponMyActivity.class));
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
    }

    /** Loads page currentPage of the deals of grouponType and adds them to the list. */
    class LoadGrouponTask extends AsyncTask<Object, Void, GrouponResponse> {

        @Override
        protected GrouponResponse doInBackground(Object... params) {
            // currentPage is read on the worker thread when the task runs.
            return ApiClient.get(GrouponResponse.class, "get_groupon_list", "type", grouponType, "page", currentPage);
        }

        @Override
        protected void onPostExecute(GrouponResponse response) {
            isLoading = false;
            listView.removeFooterView(footerView);
            // The response is kept only when addPage accepts the page.
            if (addPage(response, currentPage, grouponList, adapter)) {
                grouponResponse = response;
            } else if (currentPage > 1) {
                // The page is asked for again on the next scroll.
                currentPage--;
            }
        }
    }
}
