package com.belvenix.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.belvenix.shakeshake.WebViewActivity;
import com.belvenix.shakeshakestglt.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields keep the latest value reported by any callback and are written only in this class.
 */
public class XiaoMiPushMessageReceiver extends com.xiaomi.mipush.sdk.PushMessageReceiver {

	private String alias;

	private String topic;

	private String account;

	private String logTag = "xiaoMi Push";

	private String registerId;

	private String acceptStart;

	private String acceptEnd;

	@Override
	public void a(Context context, com.xiaomi.mipush.sdk.e message) {
		Log.v(logTag, "onReceivePassThroughMessage is called. " + message.toString());
		// A non-empty e() is kept as topic, otherwise a non-empty d() as alias. If both are empty,
		// nothing changes.
		if (!TextUtils.isEmpty(message.e())) {
			topic = message.e();
		} else if (!TextUtils.isEmpty(message.d())) {
			alias = message.d();
		}

	}

	@Override
	public void b(Context context, com.xiaomi.mipush.sdk.e message) {
		Log.v(logTag, "onNotificationMessageClicked is called. " + message.toString());
		// Same topic and alias rule as the other callbacks.
		if (!TextUtils.isEmpty(message.e())) {
			topic = message.e();
		} else if (!TextUtils.isEmpty(message.d())) {
			alias = message.d();
		}
		Intent intent = new Intent(context, WebViewActivity.class);
		// c() is parsed as JSON, and a non-null redirect_url adds the url, title and share extras.
		// Bad JSON is printed and the activity still opens, without extras.
		try {
			JSONObject json = new JSONObject(message.c());
			if (!json.isNull("redirect_url")) {
				String navUrl = json.getString("redirect_url");
				intent.putExtra("image", "");
				intent.putExtra("url", navUrl);
				intent.putExtra("title", message.h());
				intent.putExtra("news_title", message.g());
				intent.putExtra("isshare", true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// NEW_TASK is required because this context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	public void c(Context context, com.xiaomi.mipush.sdk.e message) {
		Log.v(logTag, "onNotificationMessageArrived is called. " + message.toString());
		if (!TextUtils.isEmpty(message.e())) {
			topic = message.e();
		} else if (!TextUtils.isEmpty(message.d())) {
			alias = message.d();
		}
	}

	@Override
	public void a(Context context, com.xiaomi.mipush.sdk.d message) {
		Log.v(logTag, "onCommandResult is called. " + message.toString());
		String command = message.a();
		List<String> arguments = message.b();
		// Missing arguments give null: a one-element list leaves cmdArg2 null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		String log;
		// c() == 0 is treated as success. On success the first argument goes into the matching
		// field; on failure d() is formatted into the fail string.
		if ("register".equals(command)) {
			if (message.c() == 0) {
				registerId = cmdArg1;
				log = context.getString(R.string.register_success);
			} else {
				log = context.getString(R.string.register_fail);
			}
		} else if ("set-alias".equals(command)) {
			if (message.c() == 0) {
				alias = cmdArg1;
				log = context.getString(R.string.set_alias_success, alias);
			} else {
				log = context.getString(R.string.set_alias_fail, message.d());
			}
		} else if ("unset-alias".equals(command)) {
			if (message.c() == 0) {
				alias = cmdArg1;
				log = context.getString(R.string.unset_alias_success, alias);
			} else {
				log = context.getString(R.string.unset_alias_fail, message.d());
			}
		} else if ("set-account".equals(command)) {
			if (message.c() == 0) {
				account = cmdArg1;
				log = context.getString(R.string.set_account_success, account);
			} else {
				log = context.getString(R.string.set_account_fail, message.d());
			}
		} else if ("unset-account".equals(command)) {
			if (message.c() == 0) {
				account = cmdArg1;
				log = context.getString(R.string.unset_account_success, account);
			} else {
				log = context.getString(R.string.unset_account_fail, message.d());
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.c() == 0) {
				topic = cmdArg1;
				log = context.getString(R.string.subscribe_topic_success, topic);
			} else {
				log = context.getString(R.string.subscribe_topic_fail, message.d());
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.c() == 0) {
				topic = cmdArg1;
				log = context.getString(R.string.unsubscribe_topic_success, topic);
			} else {
				log = context.getString(R.string.unsubscribe_topic_fail, message.d());
			}
		} else if ("accept-time".equals(command)) {
			// Takes two arguments, stored as start and end.
			if (message.c() == 0) {
				acceptStart = cmdArg1;
				acceptEnd = cmdArg2;
				log = context.getString(R.string.set_accept_time_success, acceptStart, acceptEnd);
			} else {
				log = context.getString(R.string.set_accept_time_fail, message.d());
			}
		} else {
			log = message.d();
		}
	}

	@Override
	public void b(Context context, com.xiaomi.mipush.sdk.d message) {
		Log.v(logTag, "onReceiveRegisterResult is called. " + message.toString());
		String command = message.a();
		List<String> arguments = message.b();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String log;
		// Only "register" is handled here, by the same rule as the command callback.
		if ("register".equals(command)) {
			if (message.c() == 0) {
				registerId = cmdArg1;
				log = context.getString(R.string.register_success);
			} else {
				log = context.getString(R.string.register_fail);
			}
		} else {
			log = message.d();
		}
	}
}
