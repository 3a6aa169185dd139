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
        super(exchangerecord.recordList, exchangerecord, R.layout.groupon_order_item);
        this.activity = exchangerecord;
    }

    @Override
    public void convert(ViewHolder h, ExchangeRecordData record) {
        h.setText(R.id.textViewName, record.name).setText(R.id.textViewInfo,
                activity.getString(R.string.coupon_credit, record.credit) + "  " + record.dateline)
                .setText(R.id.buttonAction, activity.getString(R.string.coupon_shop));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // The holder keeps the button under its layout id.
        View button = ((ViewHolder) row.getTag()).getView(R.id.buttonAction);
        button.setId(position);
        button.setOnClickListener(new ExchangeRecordClickListener(activity));
        return row;
    }
}
