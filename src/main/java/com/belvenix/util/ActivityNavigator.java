/*
 * Starts the given activity class from any context and copies the extras when there are any. The
 * slide animation plays only when the caller is an activity.
 */
package com.belvenix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvenix.shakeshakestglt.R;

/**
 * Opens a screen with its extras, sliding it in from the right.
 */
public class ActivityNavigator {

    public static void startActivity(Context ctx, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(ctx, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A context that is not an activity, such as the application, has no task to start into,
        // so it needs the new task flag.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        // The transition can only be overridden on an activity right after it starts one, so other
        // contexts keep the default animation.
        if (ctx instanceof Activity) {
            ((Activity) ctx).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
    }
}
