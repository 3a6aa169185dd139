/*
 * Hands TextWheelAdapter four vehicle-kind labels from a public static array, in array order.
 */
package com.belvenix.wheel.adapters;

import android.content.Context;

/**
 * Kinds of vehicle.
 */
public class OptionWheelAdapter extends TextWheelAdapter {

    public static String[] items = {"小型汽车", "大型汽车", "摩托车", "挂车"};

    public OptionWheelAdapter(Context context) {
        super(items);
    }
}
