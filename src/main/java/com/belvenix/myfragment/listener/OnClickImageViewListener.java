/*
 * A single callback with no arguments; the implementer decides what follows.
 */
package com.belvenix.myfragment.listener;

/**
 * The screen hosting the news tab, told when the header's right button is tapped.
 */
public interface OnClickImageViewListener {

    void onClickImageView();
}
