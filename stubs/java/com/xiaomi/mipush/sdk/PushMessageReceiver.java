package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Xiaomi push SDK's base receiver, which cannot be had here. No push service
 * runs; it hands the message (extra "key_message", an e) or the command result ("key_command",
 * a d) of its broadcasts to the app's callbacks: a(e) a pass-through message, b(e) a tapped
 * notification, c(e) an arrived notification, a(d) a command's result and b(d) registration's.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";

    @Override
    public final void onReceive(Context context, Intent intent) {
        e message = (e) intent.getSerializableExtra("key_message");
        d command = (d) intent.getSerializableExtra("key_command");
        if (command != null) {
            a(context, command);
            if ("register".equals(command.a())) {
                b(context, command);
            }
        } else if (message != null && ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            c(context, message);
        } else if (message != null) {
            if (message.notified) {
                b(context, message);
            } else {
                a(context, message);
            }
        }
    }

    public void a(Context context, e message) {
    }

    public void b(Context context, e message) {
    }

    public void c(Context context, e message) {
    }

    public void a(Context context, d message) {
    }

    public void b(Context context, d message) {
    }
}
