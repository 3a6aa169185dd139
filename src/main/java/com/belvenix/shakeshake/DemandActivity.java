/*
 * Builds the live-scene screen: onCreate finds the strip and the list, hooks the list's item
 * clicks to DemandItemClickListener and starts DemandLoadTask. The task shows a loading dialog and
 * runs its background step. Then it hands itself on the UI thread to DemandDataLoadRunnable.
 * initGallery rebuilds the strip with one TextView per entry of demandItems, the same list
 * DemandAdapter is built over.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.shakeshakestglt.R;

import java.util.List;

/**
 * The live scenes: a strip and a list of the scenes; a tap on one plays the scene stream.
 */
public class DemandActivity extends TitleBarActivity {

    ListView demandListView;
    /**
     * DemandAdapter receives whatever list this field holds at the moment the adapter is
     * constructed.
     */
    List<DemandItem> demandItems;
    DemandItem currentItem;
    DemandAdapter demandAdapter;
    private ViewGroup galleryLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand, getString(R.string.title_activity_demand));
        galleryLayout = (ViewGroup) findViewById(R.id.galleryLayout);
        demandListView = (ListView) findViewById(R.id.demandListView);
        demandListView.setOnItemClickListener(new DemandItemClickListener(this));
        new DemandLoadTask().execute();
    }

    class DemandItem {
        String name;
    }

    class DemandAdapter extends CommonListAdapter<DemandItem> {

        DemandAdapter() {
            super(demandItems, DemandActivity.this, android.R.layout.simple_list_item_1);
        }

        @Override
        public void convert(ViewHolder holder, DemandItem item) {
            holder.setText(android.R.id.text1, item.name);
        }
    }

    class DemandLoadTask extends AsyncTask<Object, Void, Void> {
        Dialog dialog;
        /**
         * Captured so that the dialog and the strip's labels get the activity as their Context.
         */
        DemandActivity demandActivity = DemandActivity.this;

        @Override
        protected void onPreExecute() {
            dialog = LoadingDialogs.create(demandActivity);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Object... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The runnable is given this task, whose dialog and initGallery it can reach.
            runOnUiThread(new DemandDataLoadRunnable(this));
        }

        /** One label a scene in the strip above the list. */
        void initGallery() {
            // Clearing first keeps a second load from leaving the old labels in the strip.
            galleryLayout.removeAllViews();
            for (DemandItem item : demandItems) {
                TextView label = new TextView(demandActivity);
                label.setText(item.name);
                // Padding in pixels: 24 left and right, 16 top and bottom.
                label.setPadding(24, 16, 24, 16);
                galleryLayout.addView(label);
            }
        }
    }
}
