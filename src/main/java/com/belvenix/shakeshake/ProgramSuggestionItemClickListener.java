/*
 * Opens ProgramSuggestionListActivity with a fixed title whenever a suggestion row is tapped.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;


class ProgramSuggestionItemClickListener implements OnItemClickListener {
	final ProgramSuggestionActivity activity;
	ProgramSuggestionItemClickListener(ProgramSuggestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
		// The tapped position and id are not passed on, so every row opens the same screen with
		// the same extras; no transition animation is set.
		Intent intent = new Intent(activity, ProgramSuggestionListActivity.class);
		intent.putExtra("title", "栏目名称");
		activity.startActivity(intent);
	}
}
