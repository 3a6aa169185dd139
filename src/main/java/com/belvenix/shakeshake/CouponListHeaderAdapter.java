package com.belvenix.shakeshake;

import android.content.Context;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.CouponListHeaderData;

import java.util.List;

/**
 * Adapter for the category header grid.
 */
class CouponListHeaderAdapter extends CommonListAdapter<CouponListHeaderData> {

	final CouponListActivity_V1 activity;
	
    CouponListHeaderAdapter(CouponListActivity_V1 couponlist,List<CouponListHeaderData> lst,Context context, int layoutId) {
        super(lst, context, layoutId);
        this.activity = couponlist;
    }
   

    @Override
    public void convert(ViewHolder h,CouponListHeaderData CouponListHeaderData) {
        // Each cell shows the category logo and name; the same setters are chained on one holder.
        h.setImageUrl(com.belvenix.shakeshakestglt.R.id.imageViewService1,CouponListHeaderData.category_logo)
        .setText(com.belvenix.shakeshakestglt.R.id.textViewService1,CouponListHeaderData.category_name);               

    }
}
