/*
 * Base class for the app's screens. It adds the swipe-to-close gesture and shared helpers for the
 * title bar, the back transition and server replies. The swipe layout is created in onCreate and
 * attached in onPostCreate. succeeded and addPage turn a reply into either a toast or an updated
 * list, so subclasses only need to check the returned boolean.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.response.PageResponse;
import com.belvenix.response.StatusResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.CommonUtils;

import java.util.Arrays;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * A screen that the user closes by swiping from its left edge, while that is enabled.
 */
public class BaseSwipeBackActivity extends FragmentActivity {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs after the subclass's onCreate, including its setContentView, has finished.
        swipeBackLayout.attachToActivity();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * Call this only after onCreate has created the layout; before that the field is null.
     */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    /** Shows the title bar's title and its back button, whose clicks go to the listener. */
    void initTitleBar(CharSequence title, View.OnClickListener listener) {
        // Call this after setContentView, because the title bar views come from the content
        // layout.
        findViewById(R.id.buttonleft).setVisibility(View.VISIBLE);
        findViewById(R.id.buttonleft).setOnClickListener(listener);
        ((TextView) findViewById(R.id.textviewtitle)).setText(title);
    }

    /** Also shows the title bar's right button with the text; its clicks go to the listener too. */
    protected void initTitleBar(CharSequence title, int rightText, View.OnClickListener listener) {
        // Both buttons share one listener, which tells them apart by view id.
        initTitleBar(title, listener);
        TextView right = (TextView) findViewById(R.id.buttonright);
        right.setText(rightText);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(listener);
    }

    /** Closes the screen as the back button does. */
    void back() {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /** True for a reply of status "1"; otherwise shows the server's message or the network error. */
    boolean succeeded(StatusResponse response) {
        if (response == null) {
            CommonUtils.showToast(this, R.string.network_error);
        } else if (!"1".equals(response.status)) {
            CommonUtils.showToast(this, response.message);
        }
        // A null reply and any status other than "1" both return false, and each has already shown
        // a toast above.
        return response != null && "1".equals(response.status);
    }

    /** Adds a page's rows to the list (page 1 replacing them) and redraws it; false when the call failed. */
    protected <T> boolean addPage(PageResponse<? extends T> response, int page, List<T> list, BaseAdapter adapter) {
        if (!succeeded(response)) {
            return false;
        }
        // Page 1 replaces the rows so that a refresh drops the old ones; other pages append, so
        // page 3 with 10 rows on top of 20 gives 30.
        if (page == 1) {
            list.clear();
        }
        // A successful reply with no data still redraws the list and returns true.
        if (response.data != null) {
            list.addAll(Arrays.asList(response.data));
        }
        adapter.notifyDataSetChanged();
        return true;
    }
}
