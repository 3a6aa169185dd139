package com.belvenix.shakeshake;

import android.view.View;
import android.view.ViewGroup;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.ExchangeRecordResponse.ExchangeRecordData;
import com.belvenix.shakeshakestglt.R;

/**
 * Exchange record rows; a row's shop button has the row's position as its id.
 */
class ExchangeRecordAdapter extends CommonListAdapter<ExchangeRecordData> {

    final ExchangeRecordActivity activity;

    ExchangeRecordAdapter(ExchangeRecordActivity exchangerecord) {
        super(exchangerecord.recordList, exchangerecord, R.layout.exchange_record_item);
        this.activity = exchangerecord;
    }

    @Override
    public void convert(ViewHolder h, ExchangeRecordData record) {
        h.setText(R.id.textViewName, record.name).setText(R.id.textViewTime,
                activity.getString(R.string.coupon_credit, record.credit) + "  " + record.dateline);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // The holder keeps the button under its layout id.
        View button = ((ViewHolder) row.getTag()).getView(R.id.buttonShop);
        button.setId(position);
        button.setOnClickListener(new ExchangeRecordClickListener(activity));
        return row;
    }
}
