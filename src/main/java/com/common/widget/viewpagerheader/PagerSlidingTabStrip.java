/*
 * setViewPager connects the pager's adapter and page events to the strip. notifyDataSetChanged
 * builds one TextView tab per page, and updateTabStyles colours them. Page scroll events set
 * current and offset, which onDraw uses to slide the indicator between two tabs, then pass each
 * event on unchanged. Colour and height setters only redraw, text setters restyle the tabs, and
 * setShouldExpand rebuilds them; the last needs setViewPager to have been called first.
 */
package com.common.widget.viewpagerheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page titled by the adapter, with a line under the
 * shown one that follows the swipe. Tapping a tab shows its page. The strip owns the pager's page
 * listener and hands each event on to the listener set here.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private int current;
    private float offset;
    private boolean shouldExpand;
    /**
     * Colours are ARGB ints; the sizes below are in pixels.
     */
    private int dividerColor = 0x1A000000;
    private int underlineHeight = 2;
    private int indicatorHeight = 8;
    private int textSize = 24;
    private int indicatorColor = 0xFF666666;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the tab row stretch to the strip's width when tabs are expanded.
        // setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw, where the
        // indicator is drawn.
        setFillViewport(true);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Replaces any listener already on the pager, so other code must use the strip's
        // setOnPageChangeListener to keep getting page events. The pager's adapter must already be
        // set.
        pager.setOnPageChangeListener(new PageListener());
        // Rebuilds the tabs whenever the adapter reports a change.
        pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /** Builds the tabs again from the adapter's titles. */
    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // Padding is in pixels, not dp.
            tab.setPadding(24, 0, 24, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Expanded tabs have zero width and weight 1, so they share the width equally;
            // otherwise each tab is as wide as its title.
            tabs.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // The indicator is drawn under the pager's page until the next scroll event moves it.
        current = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The colour follows the pager's current item, not current, which scroll events move
            // before a page is selected.
            tab.setTextColor(i == pager.getCurrentItem() ? selectedTextColor : textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(current);
        if (tab == null) {
            return;
        }
        int height = getHeight();
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabs.getChildAt(current + 1);
        // Slides toward the next tab. With tab 0 at 0..100, tab 1 at 100..250 and offset 0.5, the
        // indicator spans 50..175. The last tab has no next tab, so the indicator stays on it.
        if (next != null) {
            left += offset * (next.getLeft() - left);
            right += offset * (next.getRight() - right);
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        paint.setColor(dividerColor);
        // Drawn after the indicator, so where it is thinner the underline covers the indicator's
        // bottom rows.
        canvas.drawRect(0, height - underlineHeight, tabs.getWidth(), height, paint);
        for (int i = 1; i < tabs.getChildCount(); i++) {
            int x = tabs.getChildAt(i).getLeft();
            // Separators sit at the left edge of each tab from the second on, and span the middle
            // half of the height.
            canvas.drawLine(x, height / 4, x, height * 3 / 4, paint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left of the swipe and positionOffset is its 0..1
            // fraction, the two values onDraw uses to place the indicator.
            current = position;
            offset = positionOffset;
            invalidate();
            if (delegate != null) {
                delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only recolours the titles; the indicator has already moved through onPageScrolled.
            updateTabStyles();
            if (delegate != null) {
                delegate.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegate != null) {
                delegate.onPageScrollStateChanged(state);
            }
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Rebuilds the tabs to apply the new layout params; needs setViewPager first, because the
        // rebuild reads the pager's adapter.
        notifyDataSetChanged();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        underlineHeight = px;
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setTextSize(int px) {
        textSize = px;
        updateTabStyles();
    }

    public void setIndicatorColorResource(int resId) {
        // Stores the resolved colour value, not the resource id.
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        updateTabStyles();
    }
}
