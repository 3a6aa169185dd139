/*
 * Opens ShopDetailActivity_V1 for the exchange record tied to the clicked view, passing its tid
 * and type 1, with a slide transition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;


class ExchangeRecordClickListener implements OnClickListener {

	final ExchangeRecordActivity activity;
	
	ExchangeRecordClickListener(ExchangeRecordActivity exchangerecord)
	{
		this.activity = exchangerecord;
	}


	@Override
	public void onClick(View v) {
		// the view id holds the record's position in the list
		int id = v.getId();
		Intent intent = new Intent(activity,
				ShopDetailActivity_V1.class);
		// The view id is used directly as a recordList index, so it must lie between 0 and size -
		// 1.
		intent.putExtra("tid", activity.recordList.get(id).tid);
		intent.putExtra("type", 1);
		activity.startActivity(intent);
		activity.overridePendingTransition(
				com.belvenix.shakeshakestglt.R.anim.push_right_in,
				com.belvenix.shakeshakestglt.R.anim.push_left_out);

	}
}
