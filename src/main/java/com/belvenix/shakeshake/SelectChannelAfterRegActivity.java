/*
 * Lets the user pick a channel right after registration from a two-level list built from
 * ChannelConfig.channels. Each data entry is a group (station) named by gname with an optional
 * picture pic, and its child array gives that group's channel names. initViews copies the names
 * into groupNames and childNames, keeps one expandedState flag per group and hands the list to
 * ChannelAdapter. The expand, collapse and child-click listeners are separate classes given this
 * activity, and the intent's type, username, pwd and message are kept on fields.
 */
package com.belvenix.shakeshake;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.util.ChannelConfig;
import com.belvenix.util.ImageLoader;
import com.belvenix.shakeshakestglt.R;

import java.util.ArrayList;
import java.util.List;

public class SelectChannelAfterRegActivity extends BaseSwipeBackActivity {
	TextView titleView;
	ExpandableListView channelList;
	LayoutInflater inflater;
	List<String> groupNames;
	List<List<String>> childNames;
	int[] expandedState;
	String username,pwd,message;
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_channel);
		initViews();
	}

	public void initViews() {
		Intent intent = getIntent();
		// type is 1 when the extra is absent.
		type =intent.getIntExtra("type", 1);
		username = intent.getStringExtra("username");
		pwd = intent.getStringExtra("pwd");
		message = intent.getStringExtra("message");
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_select_channel);
		groupNames = new ArrayList<String>();
		// Group i is always data[i], so positions in groupNames, childNames, expandedState and
		// ChannelConfig.channels.data stay aligned. getGroupView relies on this when it reads pic
		// by the same position.
		for (int i = 0; i < ChannelConfig.channels.data.length; i++) {
			groupNames.add(ChannelConfig.channels.data[i].gname);
		}
		childNames = new ArrayList<List<String>>();
		for (int j = 0; j < groupNames.size(); j++) {
			List<String> list = new ArrayList<String>();
			// Child names keep their source order, so child k of group j is data[j].child[k].
			for (int k = 0; k < ChannelConfig.channels.data[j].child.length; k++) {
				list.add(ChannelConfig.channels.data[j].child[k].cname);
			}
			childNames.add(list);
		}
		// One flag per group, with 0 meaning collapsed: three stations start as {0, 0, 0}.
		expandedState = new int[groupNames.size()];
		for (int m = 0; m < expandedState.length; m++) {
			expandedState[m] = 0;
		}
		channelList = (ExpandableListView) findViewById(R.id.expandableListView1);
		ChannelAdapter channelAdapter = new ChannelAdapter();
		channelList.setAdapter(channelAdapter);
		channelList.setOnGroupExpandListener(new GroupExpandListener(this));
		channelList.setOnGroupCollapseListener(new GroupCollapseListener(this));
		channelList.setOnChildClickListener(new ChildClickListener(this));
	}

	public class ChannelAdapter extends BaseExpandableListAdapter {
		@Override
		public int getGroupCount() {
			return groupNames.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Counts and items come from the lists built in initViews; a position outside them
			// throws IndexOutOfBoundsException.
			return childNames.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupNames.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childNames.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Every child reports id 0, and hasStableIds returns false, so the list does not track
			// children by id.
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupViewHolder viewHolder;
			// A new row view is inflated, and its views are cached in the tag, only when none is
			// recycled; a recycled row reuses its holder.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.select_channel_list_parent_item, null);
				viewHolder = new GroupViewHolder();
				viewHolder.stationName = (TextView) convertView
						.findViewById(R.id.textViewStation);
				viewHolder.iconView = (ImageView) convertView
						.findViewById(R.id.imageViewIcon);
				viewHolder.tagView = (ImageView) convertView
						.findViewById(R.id.imageViewTag);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (GroupViewHolder) convertView.getTag();
			}
			// The icon is loaded only for a non-null, non-empty pic. Otherwise it is made
			// INVISIBLE rather than GONE, so the row keeps its spacing and an icon left over in a
			// recycled row stays hidden.
			if(ChannelConfig.channels.data[groupPosition].pic!=null&&!"".equals(ChannelConfig.channels.data[groupPosition].pic)){
				ImageLoader.displayImage(ChannelConfig.channels.data[groupPosition].pic, viewHolder.iconView);
				viewHolder.iconView.setVisibility(View.VISIBLE);
			}else{
				viewHolder.iconView.setVisibility(View.INVISIBLE);
			}
			viewHolder.stationName.setText(groupNames.get(groupPosition));
			// The arrow follows expandedState, not the isExpanded argument, so it changes only
			// when that array is updated and the list redraws.
			if (expandedState[groupPosition] == 0) {
				viewHolder.tagView
						.setImageResource(R.drawable.list_indecator_right);
			} else {
				viewHolder.tagView
						.setImageResource(R.drawable.list_indecator_down);
			}

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.select_channel_list_child_item, null);
				viewHolder = new ChildViewHolder();
				viewHolder.channelName = (TextView) convertView
						.findViewById(R.id.textViewChannel);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ChildViewHolder) convertView.getTag();
			}
			// Child rows show only the channel name from childNames.
			viewHolder.channelName.setText(childNames.get(groupPosition).get(
					childPosition));
			return convertView;
		}

		class GroupViewHolder {
			TextView stationName;
			ImageView iconView, tagView;
		}

		class ChildViewHolder {
			TextView channelName;
		}
	}
}
