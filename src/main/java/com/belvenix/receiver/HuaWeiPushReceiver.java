/*
 * Receives Huawei push agent callbacks and logs each one through logPush. Pass-through messages
 * are decoded as UTF-8 and logged. A notification open or button click cancels the posted
 * notification when an id is given, logs the attached pushMsg and starts WebViewActivity through
 * openPushPage. Plugin report results are labelled as LBS or TAG before logging, and token
 * callbacks log the token with its belongId. onEvent passes every event to the superclass after
 * its own handling.
 */
package com.belvenix.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belvenix.shakeshake.WebViewActivity;
import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaWeiPushReceiver extends PushEventReceiver {
    /**
     * 应用传输的数据格式不透明，支持二进制数据
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // A decoding failure is printed and ignored, and the method returns false whether or not
        // decoding succeeds.
        try {
            String content = new String(msg, "UTF-8");
            String message = "收到一条Push消息： " + content;
            Log.d(logTag, message);
            logPush(256, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // An id of 0, which is also the default when the key is absent, cancels nothing.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String content = extras.getString("pushMsg");
            String message = "收到通知附加消息： " + content;
            Log.d(logTag, message);
            logPush(258, message);
            openPushPage(context, extras);
        } else if (PushReceiver.Event.PLUGINRSP.equals(event)) {
            final int LBS_OPERATION = 1;
            final int TAG_OPERATION = 2;
            // A missing reportType gives -1, which matches neither operation and leaves the label
            // empty, so only the flag is logged, e.g. "false".
            int operation = extras.getInt("reportType", -1);
            boolean isSuccess = extras.getBoolean("isReportSuccess", false);
            String operation_str = "";
            if (LBS_OPERATION == operation) {
                operation_str = "LBS report result :";
            } else if (TAG_OPERATION == operation) {
                operation_str = "TAG report result :";
            }
            String message = operation_str + isSuccess;
            Log.d(logTag, message);
            logPush(259, message);
        }
        // This runs for every event, including those handled above, so the superclass handling is
        // never skipped.
        super.onEvent(context, event, extras);
    }

    /**
     * pushMsg is JSON. Only a non-null redirect_url adds the url, its title and content and the
     * share extras. Bad JSON is printed and the activity still starts, without extras.
     */
    private void openPushPage(Context context, Bundle bundle) {
        String content = bundle.getString("pushMsg");
        Intent intent = new Intent(context, WebViewActivity.class);
        if (content != null && content.length() != 0) {
            try {
                JSONObject json = new JSONObject(content);
                if (!json.isNull("redirect_url")) {
                    String navUrl = json.getString("redirect_url");
                    intent.putExtra("image", "");
                    intent.putExtra("url", navUrl);
                    // optString returns an empty string for a missing key, so title and news_title
                    // are never null here.
                    intent.putExtra("title", json.optString("title"));
                    intent.putExtra("news_title", json.optString("content"));
                    intent.putExtra("isshare", true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP clears
        // activities above an existing WebViewActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
        logPush(257, content);
    }

    /**
     * msgType is not read. Every call logs at info level under the HwPush tag rather than logTag.
     */
    public void logPush(int msgType, String content) {
        Log.i("HwPush", content);
    }
    private final String logTag = "HuaWei_PUSH";
}
