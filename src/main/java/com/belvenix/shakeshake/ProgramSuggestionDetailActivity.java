/*
 * Shows a detail list with a fixed header and footer around rows produced by SuggestionAdapter.
 * The adapter has no data source: it always reports ten rows and fills each row's name, time and
 * content text with that row's own position. The left title button closes the screen.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.shakeshakestglt.R;

public class ProgramSuggestionDetailActivity extends BaseSwipeBackActivity
		implements View.OnClickListener {
	TextView titleView;
	Button backButton;
	ListView listView;
	View headerView, footerView;
	ProgramSuggestionDetailActivity.SuggestionAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_programsuggestiondetail);
		initViews();
	}

	public void initViews() {
		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_programsuggestdetail);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.message_foot_more, null);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.detaillistheader, null);
		adapter = new SuggestionAdapter();
		listView = (ListView) findViewById(R.id.listView);
		// The header and footer are added before setAdapter, and passing false keeps them
		// unselectable. List position 0 is the header, so list positions 1 to 10 map to adapter
		// positions 0 to 9.
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
	}
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonleft:
			finish();
			break;
		}
	}

	public class SuggestionAdapter extends BaseAdapter {
		public int getCount() {
			// The count is fixed, so exactly rows 0 to 9 are shown.
			return 10;
		}

		public Object getItem(int position) {

			// Returns the position itself, boxed, because there is no backing item.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A row view is inflated, and its three text views are cached in the tag, only when no
			// recycled view is offered. A recycled row reuses its cached holder, so findViewById
			// runs once per row view.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						ProgramSuggestionDetailActivity.this).inflate(
						R.layout.programsuggestiondetail_list_item, null);
				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.textViewName);
				viewHolder.timeView = (TextView) convertView
						.findViewById(R.id.textViewTime);
				viewHolder.contentView = (TextView) convertView
						.findViewById(R.id.textViewContent);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Every field shows the position: the fourth row, for example, shows "3" three times.
			viewHolder.nameView.setText("" + position);
			viewHolder.timeView.setText("" + position);
			viewHolder.contentView.setText("" + position);
			return convertView;
		}

		public class ViewHolder {
			public TextView nameView;
			public TextView timeView;
			public TextView contentView;
		}
	}
}
