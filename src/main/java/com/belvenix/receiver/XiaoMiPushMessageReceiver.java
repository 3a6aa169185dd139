/*
 * Receives Xiaomi push callbacks and keeps the latest alias, topic, account, register id and
 * accept-time window in instance fields. The arrival, pass-through and click callbacks each log
 * the message and record its topic or alias. A click also opens WebViewActivity with the
 * redirect_url from the message's JSON content. Command results from the register, alias, account,
 * topic and accept-time calls update the matching field on success and build a status string from
 * string resources.
 */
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

public class XiaoMiPushMessageReceiver extends com.xiaomi.mipush.sdk.PushMessageReceiver {

	/**
	 * Written by message callbacks when the message has no topic, and by successful set-alias and
	 * unset-alias results.
	 */
	private String alias;

	/**
	 * Written by any message that carries a topic, and by successful subscribe and unsubscribe
	 * results.
	 */
	private String topic;

	private String account;

	private String logTag = "xiaoMi Push";

	/**
	 * Set to the first command argument of a successful register result, from either
	 * onCommandResult or onReceiveRegisterResult.
	 */
	private String registerId;

	/**
	 * Together with acceptEnd, set only by a successful accept-time result.
	 */
	private String acceptStart;

	private String acceptEnd;

	@Override
	public void onReceivePassThroughMessage(Context context, com.xiaomi.mipush.sdk.MiPushMessage message) {
		Log.v(logTag, "onReceivePassThroughMessage is called. " + message.toString());
		// A non-empty topic is kept, otherwise a non-empty alias. If both are empty,
		// nothing changes.
		if (!TextUtils.isEmpty(message.getTopic())) {
			topic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			alias = message.getAlias();
		}

	}

	@Override
	public void onNotificationMessageClicked(Context context, com.xiaomi.mipush.sdk.MiPushMessage message) {
		Log.v(logTag, "onNotificationMessageClicked is called. " + message.toString());
		if (!TextUtils.isEmpty(message.getTopic())) {
			topic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			alias = message.getAlias();
		}
		Intent intent = new Intent(context, WebViewActivity.class);
		// The content is parsed as JSON, and a non-null redirect_url adds the url, title and share extras.
		// Bad JSON is printed and the activity still opens, without extras.
		try {
			JSONObject json = new JSONObject(message.getContent());
			if (!json.isNull("redirect_url")) {
				String navUrl = json.getString("redirect_url");
				intent.putExtra("image", "");
				intent.putExtra("url", navUrl);
				// The title and description come from the message itself, not from the JSON
				// content.
				intent.putExtra("title", message.getTitle());
				intent.putExtra("news_title", message.getDescription());
				intent.putExtra("isshare", true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// NEW_TASK lets the receiver's context start the activity, and CLEAR_TOP reuses an
		// existing WebViewActivity in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	public void onNotificationMessageArrived(Context context, com.xiaomi.mipush.sdk.MiPushMessage message) {
		Log.v(logTag, "onNotificationMessageArrived is called. " + message.toString());
		if (!TextUtils.isEmpty(message.getTopic())) {
			topic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			alias = message.getAlias();
		}
	}

	@Override
	public void onCommandResult(Context context, com.xiaomi.mipush.sdk.MiPushCommandMessage message) {
		Log.v(logTag, "onCommandResult is called. " + message.toString());
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// A missing argument gives null, e.g. a one-element list sets cmdArg1 and leaves cmdArg2
		// null. Only accept-time reads cmdArg2.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		String log;
		// A result code of 0 is success. On success the first argument goes into the matching
		// field; on failure the reason is formatted into the fail string.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0) {
				registerId = cmdArg1;
				log = context.getString(R.string.register_success);
			} else {
				log = context.getString(R.string.register_fail);
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0) {
				alias = cmdArg1;
				log = context.getString(R.string.set_alias_success, alias);
			} else {
				log = context.getString(R.string.set_alias_fail, message.getReason());
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0) {
				alias = cmdArg1;
				log = context.getString(R.string.unset_alias_success, alias);
			} else {
				log = context.getString(R.string.unset_alias_fail, message.getReason());
			}
		} else if ("set-account".equals(command)) {
			if (message.getResultCode() == 0) {
				account = cmdArg1;
				log = context.getString(R.string.set_account_success, account);
			} else {
				log = context.getString(R.string.set_account_fail, message.getReason());
			}
		} else if ("unset-account".equals(command)) {
			if (message.getResultCode() == 0) {
				account = cmdArg1;
				log = context.getString(R.string.unset_account_success, account);
			} else {
				log = context.getString(R.string.unset_account_fail, message.getReason());
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0) {
				topic = cmdArg1;
				log = context.getString(R.string.subscribe_topic_success, topic);
			} else {
				log = context.getString(R.string.subscribe_topic_fail, message.getReason());
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0) {
				topic = cmdArg1;
				log = context.getString(R.string.unsubscribe_topic_success, topic);
			} else {
				log = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0) {
				// With arguments [x, y], acceptStart becomes x and acceptEnd becomes y. A
				// one-argument result leaves acceptEnd null.
				acceptStart = cmdArg1;
				acceptEnd = cmdArg2;
				log = context.getString(R.string.set_accept_time_success, acceptStart, acceptEnd);
			} else {
				log = context.getString(R.string.set_accept_time_fail, message.getReason());
			}
		} else {
			// Any other command takes the result's reason text as its status.
			log = message.getReason();
		}
	}

	@Override
	public void onReceiveRegisterResult(Context context, com.xiaomi.mipush.sdk.MiPushCommandMessage message) {
		Log.v(logTag, "onReceiveRegisterResult is called. " + message.toString());
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String log;
		if ("register".equals(command)) {
			if (message.getResultCode() == 0) {
				registerId = cmdArg1;
				log = context.getString(R.string.register_success);
			} else {
				log = context.getString(R.string.register_fail);
			}
		} else {
			// Any command other than register takes the reason text as its status.
			log = message.getReason();
		}
	}
}
