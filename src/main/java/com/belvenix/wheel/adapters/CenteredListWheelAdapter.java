/*
 * Hands TextWheelAdapter six time-of-day labels from a public static array, which the wheel shows
 * by index.
 */
package com.belvenix.wheel.adapters;

import android.content.Context;

/**
 * Times of day for watching; the picker starts in the middle.
 */
public class CenteredListWheelAdapter extends TextWheelAdapter {

    public static String[] items = {"早间", "上午", "中午", "下午", "晚间", "深夜"};

    public CenteredListWheelAdapter(Context context) {
        super(items);
    }
}
