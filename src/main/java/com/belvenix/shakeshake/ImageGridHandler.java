/*
 * Handler bound to ImageGridActivity. handleMessage switches on msg.what but defines no cases, so
 * no message changes any state.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Message;

class ImageGridHandler extends Handler {
    final ImageGridActivity activity;
    ImageGridHandler(ImageGridActivity activity){
    this.activity = activity;
    }
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}
}
