/*
 * Shows a fixed two-row menu whose labels come from the my_message_rows string array, in a plain
 * list, and hands row taps to MyMessageItemClickListener.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvenix.shakeshakestglt.R;

/**
 * The user's messages: a row for the system messages and one for the friend messages.
 */
public class MyMessageActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It reuses the generic list layout, so the screen only needs its R.id.listView.
        setContentView(R.layout.activity_video_list, getString(R.string.title_activity_my_message));
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.my_message_rows)));
        // The listener receives this activity and acts on the tapped row position.
        listView.setOnItemClickListener(new MyMessageItemClickListener(this));
    }
}
