/*
 * Draws every item of a TextWheelAdapter in a column centred on the current index and shifted by
 * the drag offset, with a band behind the middle row. Touch moves add up in offset. On release
 * that offset becomes a whole number of rows, and setCurrentItem clamps the index and zeroes the
 * offset. setViewAdapter must come before setCurrentItem, which reads the adapter's count.
 */
package com.belvenix.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvenix.wheel.adapters.TextWheelAdapter;

/**
 * A vertical picker: its adapter's items in a column, the current one in the middle band. A drag
 * moves the column; on release the item nearest the middle becomes the current one.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private TextWheelAdapter adapter;
    private int currentItem;
    /** How far, in pixels, a drag has moved the column down. */
    private float offset;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // Rows are 40dp tall, truncated to whole pixels; onMeasure asks for five of them.
        itemHeight = (int) (40 * density);
    }

    public void setViewAdapter(TextWheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public void setCurrentItem(int index) {
        // Clamped to 0..count-1; an empty adapter still leaves 0.
        currentItem = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        paint.setColor(0x332196F3);
        canvas.drawRect(0, middle - itemHeight / 2f, getWidth(), middle + itemHeight / 2f, paint);
        for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) {
            // Each row sits one row height from its neighbour, measured from the middle; every
            // item is drawn, including items outside the view.
            float y = middle + (i - currentItem) * itemHeight + offset;
            paint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
            // Moves the baseline by half of ascent plus descent, so the text's vertical centre
            // sits on y.
            canvas.drawText(adapter.getItemText(i), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            // lastY is set on every event, including ACTION_DOWN, so the first move is measured
            // from the touch point.
            offset += event.getY() - lastY;
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Rounds the drag to whole rows: a 50px downward drag with 40px rows gives round(1.25)
            // = 1, so the item one before becomes current.
            setCurrentItem(currentItem - Math.round(offset / itemHeight));
            break;
        default:
            break;
        }
        lastY = event.getY();
        return true;
    }
}
