/*
 * Opens the shop detail for a tapped exchange record row, sending its tid and type 1, then slides
 * the new screen in.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;


class ExchangeRecordItemClickListener implements OnItemClickListener {

	final ExchangeRecordActivity activity;
	
	ExchangeRecordItemClickListener(ExchangeRecordActivity exchangerecord)
	{
		this.activity = exchangerecord;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(
				activity,
				ShopDetailActivity_V1.class);
		// position indexes recordList with no header offset, so the list must have no header rows
		// for rows to match records.
		intent.putExtra("tid",
				activity.recordList.get(position).tid);
		intent.putExtra("type", 1);
		activity.startActivity(intent);
		activity.overridePendingTransition(
				com.belvenix.shakeshakestglt.R.anim.push_right_in,
				com.belvenix.shakeshakestglt.R.anim.push_left_out);
	}

}
