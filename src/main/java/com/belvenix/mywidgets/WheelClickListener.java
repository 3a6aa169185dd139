/*
 * Closes the wheel popup when its button is clicked, first copying the chosen entry into the
 * anchor view. The popup's mode picks which adapter's static items array is read at the wheel
 * position. For example, mode 3 with the wheel on item 2 writes OptionWheelAdapter.items[2].
 */
package com.belvenix.mywidgets;

import android.view.View;
import android.widget.TextView;

import com.belvenix.wheel.adapters.CenteredListWheelAdapter;
import com.belvenix.wheel.adapters.CenteredWheelAdapter;
import com.belvenix.wheel.adapters.ChoiceWheelAdapter;
import com.belvenix.wheel.adapters.ListWheelAdapter;
import com.belvenix.wheel.adapters.OptionWheelAdapter;

class WheelClickListener implements View.OnClickListener{
	final WheelSelectPopWindow popup;
	WheelClickListener(WheelSelectPopWindow popup){
		this.popup = popup;
	} 
	@Override
	public void onClick(View v) {
		// These branches must match the adapters set in the popup constructor so the index points
		// into the list the wheel shows. A mode outside 1 to 5 sets no text but still dismisses,
		// and anchorView must be a TextView for the cast to work.
		if(popup.mode == 1){
			((TextView)popup.anchorView).setText(ListWheelAdapter.items[popup.wheelView.getCurrentItem()]);
		}else if(popup.mode == 2){
			((TextView)popup.anchorView).setText(ChoiceWheelAdapter.items[popup.wheelView.getCurrentItem()]);
		}else if(popup.mode == 3){
			((TextView)popup.anchorView).setText(OptionWheelAdapter.items[popup.wheelView.getCurrentItem()]);
		}else if(popup.mode == 4){
			((TextView)popup.anchorView).setText(CenteredWheelAdapter.items[popup.wheelView.getCurrentItem()]);
		}else if(popup.mode == 5){
			((TextView)popup.anchorView).setText(CenteredListWheelAdapter.items[popup.wheelView.getCurrentItem()]);
		}
		popup.dismiss();
	}
	
}
