/*
 * Click handler for an entry in the place popup. If the tapped view's Integer tag differs from the
 * current place tag, it copies the entry's text and tag into textViewPlace and reloads locations;
 * the popup is dismissed either way.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;


class LocationPlaceClickListener implements
        OnClickListener {

    final MyLocationActivity activity;

    LocationPlaceClickListener(MyLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int placeId = (Integer) activity.textViewPlace.getTag();
        int id = (Integer) v.getTag();
        if (placeId != id) {
            activity.textViewPlace.setText(((TextView) v).getText());
            activity.textViewPlace.setTag(id);
            activity.new LoadLocationTask().execute();
        }
        activity.placePopup.dismiss();
    }

}
