/*
 * Lists the live-shake prizes of the signed-in user a page at a time, reusing the order-row
 * layout. LoadPresentTask fetches page currentPage and hands it to addPage with presents and the
 * adapter. The scroll listener shares isLoading, currentPage and footerView. Each row's button
 * passes the prize code and this screen to QrCodeClickListener.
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
import com.belvenix.response.LiveShakePresentResponse;
import com.belvenix.response.MyLiveShakePresentData;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.UserUtils;

/**
 * The prizes that the signed-in user won in live shakes, a page at a time; a row's button shows
 * the prize's code as a QR code.
 */
public class MyLiveShakePresentActivity extends TitleBarActivity {

    List<MyLiveShakePresentData> presents = new ArrayList<MyLiveShakePresentData>();
    LiveShakePresentResponse presentResponse;
    CommonListAdapter<MyLiveShakePresentData> adapter;
    ListView listView;
    View footerView;
    /**
     * Starts true because onCreate starts the first load at once; it is cleared when a load ends.
     */
    boolean isLoading = true;
    int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list, getString(R.string.title_activity_my_live_shake_present));
        listView = (ListView) findViewById(R.id.listView);
        // Passing listView gives the footer its layout parameters without attaching it.
        footerView = getLayoutInflater().inflate(R.layout.message_foot_more, listView, false);
        adapter = new CommonListAdapter<MyLiveShakePresentData>(presents, this, R.layout.groupon_order_item) {
            @Override
            public void convert(ViewHolder holder, MyLiveShakePresentData present) {
                // The name line joins level and prize name with two spaces, and the info line
                // joins task, time and get_txt the same way.
                holder.setText(R.id.textViewName, present.level + "  " + present.prize_name)
                        .setText(R.id.textViewInfo, present.task_name + "  " + present.create_time + "  " + present.get_txt)
                        .setText(R.id.buttonAction, getString(R.string.prize_qr_code))
                        .setOnClickListener(R.id.buttonAction, new QrCodeClickListener(new PresentHolder(), present.code));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LiveShakePresentScrollListener(this));
        // The first load asks page 1.
        new LoadPresentTask().execute();
    }

    /** The screen that a row's QR code is shown over. */
    class PresentHolder {
        final MyLiveShakePresentActivity activity = MyLiveShakePresentActivity.this;
    }

    /** Loads page currentPage and adds its prizes to the list. */
    class LoadPresentTask extends AsyncTask<Object, Void, LiveShakePresentResponse> {

        @Override
        protected LiveShakePresentResponse doInBackground(Object... params) {
            return ApiClient.get(LiveShakePresentResponse.class, "get_live_shake_prize",
                    "userkey", UserUtils.getUserKey(MyLiveShakePresentActivity.this), "page", currentPage);
        }

        @Override
        protected void onPostExecute(LiveShakePresentResponse response) {
            isLoading = false;
            listView.removeFooterView(footerView);
            if (addPage(response, currentPage, presents, adapter)) {
                presentResponse = response;
            } else {
                // On failure the page steps back but never below 1: page 3 becomes 2, and page 1
                // stays 1.
                currentPage = Math.max(1, currentPage - 1);
            }
        }
    }
}
