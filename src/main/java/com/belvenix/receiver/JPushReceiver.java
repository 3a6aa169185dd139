/*
 * Broadcast receiver for JPush intents that branches on the intent action. Every intent first logs
 * its action and all extras through buildExtrasString. Registration ids, notification arrivals,
 * rich-push callbacks and connection changes are only logged, and custom messages are also passed
 * to handleCustomMessage. Opening a notification calls openWebView, which starts WebViewActivity.
 * When the extra JSON has a redirect_url, it passes that url along with the notification's title
 * and alert text.
 */
package com.belvenix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.belvenix.shakeshake.WebViewActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// buildExtrasString and the branches below use bundle with no null check, so each intent
		// is expected to carry extras.
		Bundle bundle = intent.getExtras();
		Log.d("JPush",
				"[MyReceiver] onReceive - " + intent.getAction() + ", extras: "
						+ buildExtrasString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

			Log.d("JPush",
					"[MyReceiver] 接收Registration Id : "
							+ bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush",
					"[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

			handleCustomMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

			Log.d("JPush",
					"[MyReceiver] 接收到推送下来的通知");

			int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

			Log.d("JPush",
					"[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("JPush",
					"[MyReceiver] 用户点击打开了通知");

			// 打开自定义的Activity
			openWebView(context, bundle);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

			Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// The flag is read from the intent itself, and a missing extra counts as disconnected.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE,
					false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	private void openWebView(Context context, Bundle bundle) {
		String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Intent intent = new Intent(context, WebViewActivity.class);
		// An absent or empty extra skips parsing. The activity still starts without extras here,
		// just as it does when the JSON lacks redirect_url or fails to parse.
		if (content != null && content.length() != 0) {
			JSONObject json;
			try {
				json = new JSONObject(content);
				if (!json.isNull("redirect_url")) {
					String navUrl = json.getString("redirect_url");
					intent.putExtra("image", "");
					intent.putExtra("url", navUrl);
					// The title and news_title come from the notification's own title and alert
					// extras, not from the JSON.
					intent.putExtra("title", bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
					intent.putExtra("news_title", bundle.getString(JPushInterface.EXTRA_ALERT));
					intent.putExtra("isshare", true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// NEW_TASK lets the receiver's context start the activity, and CLEAR_TOP reuses an
		// existing WebViewActivity in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	// 打印所有的 intent extra 数据
	private static String buildExtrasString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each key is read with the getter for its type: the notification id as an int, the
		// connection change as a boolean and all other keys as strings. The JSON extra instead
		// expands into one line per inner key, so an object with keys a and b adds two lines
		// ending in "[a - …]" and "[b - …]".
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty extra string adds nothing to the result beyond an info log.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i("JPush", "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it = json.keys();
					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - "
								+ json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// A parse failure logs an error and leaves this key out of the result. The
					// loop goes on with the remaining keys.
					Log.e("JPush", "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void handleCustomMessage(Context context, Bundle bundle) {
	}
}
