/*
 * Opens the editor on a tapped address: it copies the saved indexes into AddressActivity, fills
 * the city label, district spinner and text boxes, and hides the list.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;


/**
 * Switches from the address list to the editor, prefilled from the tapped entry.
 */
class AddressListItemClickListener implements AdapterView.OnItemClickListener {
	final AddressActivity activity;
	AddressListItemClickListener(AddressActivity activity) {this.activity=activity;}
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 填写式编辑收货地址
        if (activity.addressResponse != null && activity.addressResponse.data != null) {
            // With editMode 2, saving sends this address's id, which AddressActivity looks up by
            // the list's checked position rather than by this position.
            activity.editMode = 2;
            // pid, cid and mid are used as array indexes, so they must be in range for
            // cityArrayIds and districtArrayIds, or the lookups throw.
            activity.provinceIndex = activity.addressResponse.data[position].pid;
            activity.cityIndex = activity.addressResponse.data[position].cid;
            activity.districtIndex = activity.addressResponse.data[position].mid;
            // cityNames and districtNames must be loaded for this province and city before their
            // names are shown below.
            activity.cityNames = activity.getResources().getStringArray(
                    activity.cityArrayIds[activity.provinceIndex]);
            activity.districtNames = activity.getResources().getStringArray(
                    activity.districtArrayIds[activity.provinceIndex][activity.cityIndex]);
            // The spinner gets this city's districts and is set to the saved district; when the
            // picker is not finished, save reads the district from the spinner.
            activity.districtAdapter = activity.createAdapter(activity.districtNames);
            activity.districtView.setAdapter(activity.districtAdapter);
            activity.districtView.setSelection(activity.districtIndex);
            // The labels are only filled here; showList already made them visible.
            activity.provinceText.setText(activity.provinceNames[activity.provinceIndex]);
            activity.cityText.setText(activity.cityNames[activity.cityIndex]);
            // The list is hidden before the editor is shown and animated in.
            activity.listLayout.setVisibility(View.GONE);
            // The form is filled before the editor is shown, so the animation starts with the
            // address in place.
            activity.zoneEdit.setText(activity.addressResponse.data[position].zone);
            activity.streetEdit.setText(activity.addressResponse.data[position].street);
            activity.nameEdit.setText(activity.addressResponse.data[position].name);
            activity.phoneEdit.setText(activity.addressResponse.data[position].phone);
            activity.postcodeEdit.setText(activity.addressResponse.data[position].postcode);
            activity.editLayout.setVisibility(View.VISIBLE);
            activity.editLayout.startAnimation(activity.showAnimation);
        }
    }
}
