/*
 * Confirmation screen shown after a password reset or a registration, chosen by the int type
 * extra, 1 or 2, which defaults to 1. For a registration it also shows the message extra. The
 * back-to-login button broadcasts the username and pwd extras under the action receivedata, then
 * closes, so a login screen can prefill them.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvenix.shakeshakestglt.R;

public class CheckSucceedActivity extends BaseSwipeBackActivity implements
		View.OnClickListener {

	private final int TYPE_PASSWORD_RESET = 1;
	private final int TYPE_REGISTER = 2;

	int type;

	Button backButton;// 返回按钮
	TextView titleView;// title
	TextView tipsView;
	String message;
	String userName;
	String password;
	Button loginButton;
	TextView messageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checksucceed);

		initViews();
	}

	public void initViews() {
		Intent intent = getIntent();
		// A type other than 1 or 2 matches neither branch below and leaves the layout's default
		// title and tips.
		type = intent.getIntExtra("type", 1);
		userName = intent.getStringExtra("username");
		password = intent.getStringExtra("pwd");
		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.buttonBackLogin);
		loginButton.setOnClickListener(this);
		messageView = (TextView) findViewById(R.id.textViewMSG);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		tipsView = (TextView) findViewById(R.id.textViewTips);
		if (type == TYPE_PASSWORD_RESET) {
			titleView.setText(R.string.title_activity_password_reset_suc);
			tipsView.setText(R.string.password_reset_succeed);
			messageView.setVisibility(View.GONE);
		} else if (type == TYPE_REGISTER) {
			titleView.setText(R.string.title_activity_register_suc);
			tipsView.setText(R.string.register_succeed);
			messageView.setVisibility(View.VISIBLE);
			message = intent.getStringExtra("message");
			if (message != null) {
				// The message may hold the two characters backslash and n; replacing them with
				// real newlines makes the TextView break there, e.g. a\nb shows on two lines.
				messageView.setText(message.replace("\\n", "\n"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		} else if (id == R.id.buttonBackLogin) {
			Intent receiveIntent = new Intent("receivedata");
			// setPackage limits delivery to receivers in this app, so the username and password
			// are not broadcast to other apps.
			receiveIntent.setPackage(getPackageName());
			receiveIntent.putExtra("username", userName);
			receiveIntent.putExtra("pwd", password);
			sendBroadcast(receiveIntent);
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}

}
