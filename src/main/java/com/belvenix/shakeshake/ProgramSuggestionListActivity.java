/*
 * Reuses the parent's list screen, fetching from the suggestions api. Once super.onCreate returns,
 * it sets the column title in place of the default and makes itself the row tap listener.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakeshakestglt.R;

/**
 * The viewers' suggestions of a column (extra "title"); a row opens the suggestion's detail.
 */
public class ProgramSuggestionListActivity extends ProgramSuggestionActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes after super.onCreate, so it replaces the title set there. The load super started
        // already uses the overridden api(), because the call dispatches on the runtime type.
        initTitleBar(getIntent().getStringExtra("title"), this);
        // Replaces the ProgramSuggestionItemClickListener that super set.
        listView.setOnItemClickListener(this);
    }

    @Override
    String api() {
        return "get_program_suggestions";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, ProgramSuggestionDetailActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
