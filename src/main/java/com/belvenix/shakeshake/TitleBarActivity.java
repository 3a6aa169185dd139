package com.belvenix.shakeshake;

import android.view.View;
import android.widget.TextView;

import com.belvenix.shakeshakestglt.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * A screen under the title bar, whose left button goes back.
 */
public class TitleBarActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /** Shows the layout, which includes the title bar, with the title. */
    protected void setContentView(int layoutId, CharSequence title) {
        setContentView(layoutId);
        findViewById(R.id.buttonleft).setVisibility(View.VISIBLE);
        findViewById(R.id.buttonleft).setOnClickListener(this);
        ((TextView) findViewById(R.id.textviewtitle)).setText(title);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.buttonleft) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
