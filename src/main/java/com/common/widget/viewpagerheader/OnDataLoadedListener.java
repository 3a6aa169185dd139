/*
 * A single callback a page makes when its load ends.
 */
package com.common.widget.viewpagerheader;

import android.os.Bundle;

/**
 * Told when a page has loaded its data; the bundle is null when the load failed.
 */
public interface OnDataLoadedListener {

    void onDataLoaded(Bundle data);
}
