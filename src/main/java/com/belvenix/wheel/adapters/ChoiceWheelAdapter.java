/*
 * Hands TextWheelAdapter the two labels of a public static array.
 */
package com.belvenix.wheel.adapters;

import android.content.Context;

/**
 * Sex.
 */
public class ChoiceWheelAdapter extends TextWheelAdapter {

    public static String[] items = {"男", "女"};

    public ChoiceWheelAdapter(Context context) {
        super(items);
    }
}
