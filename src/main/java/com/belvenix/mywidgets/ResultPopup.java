/*
 * Inflates popup_prize without a parent, writes the prize name into it and routes the close button
 * to onClick, which dismisses the window.
 */
package com.belvenix.mywidgets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvenix.shakeshakestglt.R;

/**
 * Shows a prize's name, until its close button is tapped (or a tap outside, where outsideCloses).
 */
public class ResultPopup extends PopupWindow implements View.OnClickListener {

    public ResultPopup(Activity activity, boolean outsideCloses, String prizeName) {
        // The last argument makes the window focusable, so it takes key events such as Back.
        super(activity.getLayoutInflater().inflate(R.layout.popup_prize, null),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        ((TextView) getContentView().findViewById(R.id.textViewPrize)).setText(prizeName);
        getContentView().findViewById(R.id.buttonClose).setOnClickListener(this);
        // Outside touches dismiss it only when outsideCloses is true.
        setOutsideTouchable(outsideCloses);
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered, so any click here closes the popup.
        dismiss();
    }
}
