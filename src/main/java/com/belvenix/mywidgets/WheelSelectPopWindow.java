/*
 * Builds a full-screen popup holding a wheel picker and a close button, and the int mode chooses
 * the wheel's list. The constructor inflates the layout, sets the adapter for the mode and wires
 * the button to a WheelClickListener. That listener later reads this popup's package-private
 * anchorView, mode and wheelView fields, writes the chosen item into the anchor and dismisses. The
 * constructor does not show the popup.
 */
package com.belvenix.mywidgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.belvenix.shakeshakestglt.R;
import com.belvenix.wheel.WheelView;
import com.belvenix.wheel.adapters.CenteredListWheelAdapter;
import com.belvenix.wheel.adapters.CenteredWheelAdapter;
import com.belvenix.wheel.adapters.ChoiceWheelAdapter;
import com.belvenix.wheel.adapters.ListWheelAdapter;
import com.belvenix.wheel.adapters.OptionWheelAdapter;

public class WheelSelectPopWindow extends PopupWindow {
	
	private String tag = WheelSelectPopWindow.class.getSimpleName();
	View contentView;
	Button closeButton;
	WheelView wheelView;
	View anchorView;
	int mode;
	/**
	 * This is created during field initialization, before the constructor body runs. That works
	 * because the listener only keeps the reference and reads wheelView and anchorView at click
	 * time.
	 */
	View.OnClickListener clickListener = new WheelClickListener(this);

	public WheelSelectPopWindow(Activity context, View anchorView, int mode){
		super(context);
		this.anchorView = anchorView;
		this.mode = mode;
		LayoutInflater inflater = (LayoutInflater)context.
			getSystemService(Activity.LAYOUT_INFLATER_SERVICE); 
		contentView = inflater.inflate(R.layout.wheelselect_layout, null);
		wheelView = (WheelView)contentView.findViewById(R.id.acount);
		// mode selects which list the wheel shows
		if(this.mode == 1){
			wheelView.setViewAdapter(new ListWheelAdapter(context));

		}else if(this.mode == 2){
			wheelView.setViewAdapter(new ChoiceWheelAdapter(context));
		}else if(this.mode == 3){
			wheelView.setViewAdapter(new OptionWheelAdapter(context));
		}else if(this.mode == 4){
			// Modes 4 and 5 start on the middle item, so a 7-item list starts at index 3 (7/2).
			// The other modes set no start item.
			wheelView.setViewAdapter(new CenteredWheelAdapter(context));
			wheelView.setCurrentItem(CenteredWheelAdapter.items.length/2);
		}else if(this.mode == 5){
			wheelView.setViewAdapter(new CenteredListWheelAdapter(context));
			wheelView.setCurrentItem(CenteredListWheelAdapter.items.length/2);
		}
		closeButton = (Button)contentView.findViewById(R.id.buttonClose);
		closeButton.setOnClickListener(clickListener);
		this.setContentView(contentView);
		// The popup fills its parent in both directions. With the partly transparent black
		// background set below, the area around the wheel content is tinted.
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// Focusable so the popup's button and wheel take touch and key input while shown.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimTop);
		ColorDrawable dw = new ColorDrawable(
				Color.parseColor("#B0000000"));
		this.setBackgroundDrawable(dw);
	}
}
