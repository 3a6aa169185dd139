/*
 * Signs the user in with name and password. LoginTask posts them to login_user, and on success the
 * user is saved through UserUtils and the screen closes. The register and forgot-password links
 * both open EnterCheckCodeActivity with the matching type. A receiver registered from onCreate to
 * onDestroy fills the form from the "receivedata" broadcast.
 */
package com.belvenix.shakeshake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belvenix.response.LoginResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;

/**
 * Sign-in with user name and password; a successful sign-in stores the user and closes the
 * screen. The "receivedata" broadcast of a finished registration or reset fills the form.
 */
public class LoginActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    EditText userNameEdit;
    EditText passwordEdit;

    /**
     * Fills both fields from the "username" and "pwd" extras; it writes to the fields, so it must
     * only run after they are found.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userNameEdit.setText(intent.getStringExtra("username"));
            passwordEdit.setText(intent.getStringExtra("pwd"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitleBar(getText(R.string.title_activity_login), this);
        userNameEdit = (EditText) findViewById(R.id.editTextUserName);
        passwordEdit = (EditText) findViewById(R.id.editTextPassword);
        findViewById(R.id.buttonLogin).setOnClickListener(this);
        findViewById(R.id.textViewRegister).setOnClickListener(this);
        findViewById(R.id.textViewForgetPassword).setOnClickListener(this);
        // Registered only after both fields are found, because onReceive writes to them.
        registerReceiver(receiver, new IntentFilter("receivedata"));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; an unmatched unregister would throw.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.buttonleft) {
            back();
        } else if (id == R.id.buttonLogin) {
            // The user name is trimmed, but the password is sent exactly as typed, spaces
            // included.
            new LoginTask().execute(userNameEdit.getText().toString().trim(), passwordEdit.getText().toString());
        } else {
            Intent intent = new Intent(this, EnterCheckCodeActivity.class);
            // Any click other than back and login lands here, so the forgot-password link gets the
            // reset type.
            intent.putExtra("type", id == R.id.textViewRegister
                    ? EnterCheckCodeActivity.TYPE_REGISTER : EnterCheckCodeActivity.TYPE_PASSWORD_RESET);
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
    }

    class LoginTask extends AsyncTask<Object, Void, LoginResponse> {

        @Override
        protected LoginResponse doInBackground(Object... params) {
            return ApiClient.post(LoginResponse.class, "login_user", "username", params[0], "password", params[1]);
        }

        @Override
        protected void onPostExecute(LoginResponse response) {
            if (succeeded(response)) {
                // The login is stored before back closes the screen, so the saved user exists by
                // the time the next screen is shown.
                UserUtils.saveLogin(LoginActivity.this, response);
                CommonUtils.showToast(LoginActivity.this, response.message);
                back();
            }
        }
    }
}
