/*
 * Binds each liker in a show's like list to a row: display name, user head image, a tips label and
 * an add-friend button. The button's listener holds this adapter so it can reach the detail
 * activity.
 */
package com.belvenix.shakeshake;

import android.content.Context;
import android.view.View;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.MyShowLikeListData;
import com.belvenix.shakeshakestglt.R;

import java.util.List;

class ShowLikeListAdapter extends CommonListAdapter<MyShowLikeListData> {
	
	final MyShowDetailActivity_V1 activity;
	
	ShowLikeListAdapter(MyShowDetailActivity_V1 activity, List<MyShowLikeListData> data,
            Context context, int layout_id) {
		super(data, context, layout_id);
		this.activity = activity;
	}
	
	@Override
	public void convert(ViewHolder helper, MyShowLikeListData item) {
		// Falls back to username only when nickname is null.
		String showName = item.nickname == null ? item.username : item.nickname;
		// An is_friend value of "0" hides the tips label; any other value shows it.
		helper.setText(R.id.textViewName, showName)
		.setVisibility(R.id.textViewAddTips, item.is_friend.equals("0") ? View.INVISIBLE : View.VISIBLE)
		.setImageUrl(R.id.imageViewUserHead, item.headerimg)
		.setOnClickListener(R.id.buttonAdd, new AddFriendClickListener(this, item));
	}

}
