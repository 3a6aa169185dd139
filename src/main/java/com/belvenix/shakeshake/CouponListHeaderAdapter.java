/*
 * Adapter over a list of CouponListHeaderData: for each item, convert loads category_logo by URL
 * into the image view and puts category_name in the text view.
 */
package com.belvenix.shakeshake;

import android.content.Context;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.CouponListHeaderData;

import java.util.List;

class CouponListHeaderAdapter extends CommonListAdapter<CouponListHeaderData> {

	final CouponListActivity_V1 activity;
	
    CouponListHeaderAdapter(CouponListActivity_V1 couponlist,List<CouponListHeaderData> lst,Context context, int layoutId) {
        super(lst, context, layoutId);
        this.activity = couponlist;
    }
   

    @Override
    public void convert(ViewHolder holder,CouponListHeaderData category) {
        // setImageUrl returns an object on which setText is chained, so both views of the row are
        // filled in one statement.
        holder.setImageUrl(com.belvenix.shakeshakestglt.R.id.imageViewService1,category.category_logo)
        .setText(com.belvenix.shakeshakestglt.R.id.textViewService1,category.category_name);               

    }
}
