/*
 * Drives the three-level area picker inside AddressActivity. Each tap stores that level's index in
 * the activity, shows the choice's label and loads the next level's names into the same list. The
 * third tap hides the picker and shows the joined address.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;


class AreaItemClickListener implements OnItemClickListener {
	
	final AddressActivity activity;
	
	AreaItemClickListener(AddressActivity address)
	{
		this.activity = address;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// selectLevel walks 0 (province), then 1 (city), then 2 (district); each tap moves one
		// level down.
		if (activity.selectLevel == 0) {// 选择省
			// The province index is saved here because the next level needs it to choose the
			// district array.
			activity.provinceIndex = position;
			activity.selectLevel = 1;
			// For example, position 1 shows provinces[1] and loads cities_fujian.
			activity.provinceText.setText( activity.provinces[position]);
			activity.provinceText.setVisibility(View.VISIBLE);
			// cityArrayIds is indexed by province position, so the two arrays must stay in the
			// same order.
			activity.cities = activity.getResources().getStringArray(
					activity.cityArrayIds[position]);
			activity.areaAdapter = activity.createAdapter(activity.cities);
			activity.areaListView.setAdapter(activity.areaAdapter);
		} else if (activity.selectLevel == 1) {// 选择市
			// This level records only the city index. The district is not stored here; saving
			// reads it from this list's checked row.
			activity.cityIndex = position;
			activity.selectLevel = 2;
			activity.cityText.setText(
					activity.cities[position]);
			activity.cityText.setVisibility(View.VISIBLE);
			// districtArrayIds is indexed first by the saved province, then by the tapped city.
			activity.districts = activity
					.getResources()
					.getStringArray(
							activity.districtArrayIds[activity.provinceIndex][position]);
			activity.areaAdapter = activity.createAdapter(activity.districts);
			activity.areaListView.setAdapter(activity.areaAdapter);

		} else if (activity.selectLevel == 2) {// 选择县
			// Level 2 is the last: list and labels hide, and the address panel appears.
			activity.provinceText
					.setVisibility(View.GONE);
			activity.cityText.setVisibility(View.GONE);
			// The list is hidden but keeps its district adapter, which AddressActivity reads when
			// saving while the address panel is visible.
			activity.areaListView.setVisibility(View.GONE);
			// The address joins the shown province and city texts with the chosen district, with
			// no separator.
			activity.addressText
					.setText(activity.provinceText
							.getText()
							.toString()
							+ activity.cityText
									.getText()
									.toString()
							+ activity.districts[position]);
			// addressLayout is the same view as addressText, so this reveals the text just set.
			activity.addressLayout.setVisibility(View.VISIBLE);
			activity.addressLayout
					.startAnimation(activity.showAnimation);
		}
	}

}
