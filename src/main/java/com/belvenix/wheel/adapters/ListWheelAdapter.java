/*
 * Hands TextWheelAdapter seven district labels from a public static array, in array order.
 */
package com.belvenix.wheel.adapters;

import android.content.Context;

/**
 * The districts of Shantou.
 */
public class ListWheelAdapter extends TextWheelAdapter {

    public static String[] items = {"金平区", "龙湖区", "濠江区", "潮阳区", "潮南区", "澄海区", "南澳县"};

    public ListWheelAdapter(Context context) {
        super(items);
    }
}
