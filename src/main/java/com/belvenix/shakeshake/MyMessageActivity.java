package com.belvenix.shakeshake;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvenix.shakeshakestglt.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * The user's messages: a row for the system messages and one for the friend messages.
 */
public class MyMessageActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        initTitleBar(getString(R.string.title_activity_my_message), this);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.my_message_rows)));
        listView.setOnItemClickListener(new MyMessageItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        back();
        NBSEventTraceEngine.onClickEventExit();
    }
}
