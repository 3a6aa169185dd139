/*
 * Only the Event enum is kept here; the SDK's PushReceiver also names the keys of its extras in
 * BOUND_KEY.
 */
package com.huawei.android.pushagent;

/**
 * Stand-in for the Huawei push SDK's receiver names, which cannot be had here: the events that
 * PushEventReceiver.onEvent gets.
 */
public class PushReceiver {
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }
}
