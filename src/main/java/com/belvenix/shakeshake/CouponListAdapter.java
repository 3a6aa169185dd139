package com.belvenix.shakeshake;

import java.util.List;

import android.content.Context;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.CouponListData;
import com.belvenix.shakeshakestglt.R;

/**
 * Coupon rows (in the deal row layout): picture, name, price in credits and stock.
 */
class CouponListAdapter extends CommonListAdapter<CouponListData> {

    CouponListAdapter(List<CouponListData> list, Context context) {
        super(list, context, R.layout.groupon_list_item);
    }

    @Override
    public void convert(ViewHolder h, CouponListData coupon) {
        h.setImageUrl(R.id.imageViewPic, coupon.imgurl)
                .setText(R.id.textViewName, coupon.name)
                .setText(R.id.textViewPrice, context.getString(R.string.coupon_credit_stock, coupon.credit, coupon.stock));
    }
}
