/*
 * Declares no onPushState(Context, boolean), which the SDK's receiver offers, so a subclass that
 * overrides it does not compile against this stub.
 */
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

/**
 * Stand-in for the Huawei push SDK's base receiver, which cannot be had here. No push service
 * runs; it hands the broadcasts below to the app's callbacks: a token (extra "device_token"), a
 * pass-through message (bytes "msg_data"), a notification tap ("clickBtn" true for one of its
 * buttons) and a plugin's report.
 */
public class PushEventReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";
    public static final String ACTION_PLUGIN = "com.huawei.android.push.plugin.RESPONSE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        String action = intent.getAction();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, extras.getString("device_token"), extras);
        } else if (ACTION_MESSAGE.equals(action)) {
            onPushMsg(context, extras.getByteArray("msg_data"), extras);
        } else if (ACTION_CLICK.equals(action)) {
            onEvent(context, extras.getBoolean("clickBtn") ? PushReceiver.Event.NOTIFICATION_CLICK_BTN
                    : PushReceiver.Event.NOTIFICATION_OPENED, extras);
        } else if (ACTION_PLUGIN.equals(action)) {
            onEvent(context, PushReceiver.Event.PLUGINRSP, extras);
        }
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }
}
