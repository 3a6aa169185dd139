/*
 * Base for screens with a standard title bar: a single call sets the layout and the title. onClick
 * handles only the left button, so subclasses that take other clicks override it.
 */
package com.belvenix.shakeshake;

import android.view.View;

import com.belvenix.shakeshakestglt.R;

/**
 * A screen under the title bar, whose left button goes back.
 */
public class TitleBarActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /** Shows the layout, which includes the title bar, with the title. */
    protected void setContentView(int layoutId, CharSequence title) {
        // The layout must include the title bar before initTitleBar looks it up.
        setContentView(layoutId);
        initTitleBar(title, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonleft) {
            back();
        }
    }
}
