/*
 * Keeps the array it is given, not a copy, so counts and lookups read it live. An index outside
 * 0..length-1 throws ArrayIndexOutOfBoundsException; WheelView only asks within the count.
 */
package com.belvenix.wheel.adapters;

/**
 * The items that a WheelView shows, as text.
 */
public abstract class TextWheelAdapter {

    private final String[] texts;

    protected TextWheelAdapter(String[] texts) {
        this.texts = texts;
    }

    public int getItemsCount() {
        return texts.length;
    }

    public String getItemText(int index) {
        return texts[index];
    }
}
