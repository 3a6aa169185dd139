/*
 * Lists the gifts page by page. onCreate builds an adapter that shows each gift's image, name and
 * credit text. It also gives each row's button the row position as its id and one shared click
 * listener. Row taps and scrolling go to listeners built with this activity. LoadPresentsTask
 * fetches page `page`, then clears `loading`, removes the footer and passes the result to addPage.
 * The first page is loaded at once, without waiting for a scroll.
 */
package com.belvenix.shakeshake;

import java.util.ArrayList;
import java.util.List;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.PresentResponse;
import com.belvenix.response.PresentResponse.PresentData;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;

/**
 * The gifts that credits buy, a page at a time; a row or its button opens the gift's page.
 */
public class PresentHallActivity extends TitleBarActivity {

    /**
     * The list the adapter shows; addPage adds each accepted page to it.
     */
    List<PresentData> items = new ArrayList<PresentData>();
    PresentResponse response;
    CommonListAdapter<PresentData> adapter;
    ListView listView;
    View footerView;
    /**
     * Starts true because onCreate starts the first load without setting it.
     */
    boolean loading = true;
    /**
     * Pages count from 1.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list, getString(R.string.title_activity_present_hall));
        listView = (ListView) findViewById(R.id.listView);
        // Inflated with the list as parent but not attached, so it gets list layout params and is
        // added only when wanted.
        footerView = getLayoutInflater().inflate(R.layout.message_foot_more, listView, false);
        final PresentHallClickListener clickListener = new PresentHallClickListener(this);
        adapter = new CommonListAdapter<PresentData>(items, this, R.layout.present_hall_item) {
            @Override
            public void convert(ViewHolder holder, PresentData gift) {
                // The credit line is the present_credit string formatted with the gift's credit.
                holder.setImageUrl(R.id.imageViewPresent, gift.img)
                        .setText(R.id.textViewName, gift.name)
                        .setText(R.id.textViewCredit, getString(R.string.present_credit, gift.credit));
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // PresentHallClickListener takes the row's position from the button's id.
                View button = ((ViewHolder) row.getTag()).getView(R.id.buttonPresent);
                // The id is set again on every call, so a recycled row's button carries its new
                // position, not the old one.
                button.setId(position);
                button.setOnClickListener(clickListener);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PresentHallItemClickListener(this));
        listView.setOnScrollListener(new PresentHallScrollListener(this));
        new LoadPresentsTask().execute();
    }

    /** Loads page `page` and adds its gifts to the list. */
    class LoadPresentsTask extends AsyncTask<Object, Void, PresentResponse> {

        @Override
        protected PresentResponse doInBackground(Object... params) {
            return ApiClient.get(PresentResponse.class, "get_present_list", "page", page);
        }

        @Override
        protected void onPostExecute(PresentResponse result) {
            loading = false;
            listView.removeFooterView(footerView);
            // On failure a failed page 4 goes back to 3, while page 1 stays 1.
            if (addPage(result, page, items, adapter)) {
                response = result;
            } else {
                // The page that failed is asked for again at the next scroll.
                page = Math.max(1, page - 1);
            }
        }
    }
}
