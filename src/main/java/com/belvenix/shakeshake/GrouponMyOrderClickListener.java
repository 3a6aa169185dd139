/*
 * Click handler for an order view. The view's tag gives the row position in the activity's
 * orderList. An order with a non-empty orderstate opens the pop menu with its number and state.
 */
package com.belvenix.shakeshake;

import android.view.View;


class GrouponMyOrderClickListener implements View.OnClickListener {
	final GrouponMyActivity.OrderViewHolder holder;
	GrouponMyOrderClickListener(GrouponMyActivity.OrderViewHolder holder) {this.holder=holder;}
    @Override
    public void onClick(View view) {
        // The tag must hold an Integer; a null tag throws when it is unboxed.
        int pos = (Integer) view.getTag();
        String status = holder.activity.orderList.get(pos).orderstate;
        if (status != null && !"".equals(status)) {
            holder.activity.showPopMenu(holder.activity.orderList.get(pos).order_no, status);
        }
    }
}
