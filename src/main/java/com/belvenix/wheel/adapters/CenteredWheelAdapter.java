/*
 * Hands TextWheelAdapter seven age-range labels from a public static array, which the wheel shows
 * by index.
 */
package com.belvenix.wheel.adapters;

import android.content.Context;

/**
 * Age groups; the picker starts in the middle.
 */
public class CenteredWheelAdapter extends TextWheelAdapter {

    public static String[] items = {"18岁以下", "18-24岁", "25-30岁", "31-40岁", "41-50岁", "51-60岁", "60岁以上"};

    public CenteredWheelAdapter(Context context) {
        super(items);
    }
}
