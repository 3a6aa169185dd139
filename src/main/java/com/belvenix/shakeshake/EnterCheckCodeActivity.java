/*
 * Drives the SMS-code step. onClick checks the phone field and then either starts SendCodeTask or,
 * once a code and a password of at least 6 characters are present, CheckCodeTask. SendCodeTask, on
 * status "1", locks the resend button into a 60-second countdown made of message 1 to
 * EnterCheckCodeHandler. CheckCodeTask checks the code, then resets the password or makes sure
 * ChannelConfig.channels is loaded, and on success passes the form values to the next screen.
 * Pending countdown messages are dropped whenever the button state changes and on destroy.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvenix.response.ChannelResponse;
import com.belvenix.response.GetSmsCodeResponse;
import com.belvenix.response.StatusResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.ChannelConfig;
import com.belvenix.util.CommonUtils;

/**
 * The SMS code step of a registration (type 2) or a password reset (type 1): a code is sent to
 * the phone number and checked by the server; then the channel choice or the success screen.
 */
public class EnterCheckCodeActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    static final int TYPE_PASSWORD_RESET = 1;
    static final int TYPE_REGISTER = 2;

    int type;
    /**
     * Seconds shown on the disabled resend button; it is set to 60 when the countdown starts.
     */
    int secondsLeft;
    Button resendButton;
    EditText phoneEdit, codeEdit, passwordEdit;
    EnterCheckCodeHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_check_code);
        // The title and the next screen treat any type other than 2 as a reset.
        type = getIntent().getIntExtra("type", TYPE_REGISTER);
        handler = new EnterCheckCodeHandler(this);
        initTitleBar(getText(type == TYPE_REGISTER ? R.string.title_activity_register : R.string.title_activity_forget_password), this);
        phoneEdit = (EditText) findViewById(R.id.editTextPhone);
        codeEdit = (EditText) findViewById(R.id.editTextCode);
        passwordEdit = (EditText) findViewById(R.id.editTextPassword);
        resendButton = (Button) findViewById(R.id.buttonResend);
        resendButton.setOnClickListener(this);
        findViewById(R.id.buttonSubmit).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removing message 1 keeps queued countdown ticks from reaching the handler after the
        // activity is gone.
        handler.removeMessages(1);
        super.onDestroy();
    }

    /** Enabled, the button offers a new code; disabled, it counts down a minute, one tick a second. */
    void setResendEnabled(boolean enabled) {
        // Dropping the pending ticks first means a restarted countdown never has two sets of
        // messages queued.
        handler.removeMessages(1);
        resendButton.setEnabled(enabled);
        if (enabled) {
            resendButton.setText(R.string.resend_code);
        } else {
            secondsLeft = 60;
            resendButton.setText(secondsLeft + "秒后重新获取");
            // All 60 ticks are queued at once, at 1 s, 2 s and so on up to 60 s, rather than each
            // tick posting the next.
            for (int i = 1; i <= secondsLeft; i++) {
                handler.sendEmptyMessageDelayed(1, i * 1000L);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // The password is not trimmed, so spaces count toward its 6 characters.
        String password = passwordEdit.getText().toString();
        // Order of checks: back always works, every other button needs a phone number, resend
        // needs nothing more, and submit also needs the code and at least 6 password characters.
        if (id == R.id.buttonleft) {
            back();
        } else if (phone.length() == 0) {
            CommonUtils.showToast(this, R.string.enter_mobile);
        } else if (id == R.id.buttonResend) {
            new SendCodeTask().execute(phone);
        } else if (code.length() == 0 || password.length() < 6) {
            CommonUtils.showToast(this, R.string.fill_all);
        } else {
            new CheckCodeTask().execute(phone, code, password);
        }
    }

    class SendCodeTask extends AsyncTask<Object, Void, GetSmsCodeResponse> {

        @Override
        protected GetSmsCodeResponse doInBackground(Object... params) {
            return ApiClient.post(GetSmsCodeResponse.class, "send_sms_code", "mobile", params[0], "type", type);
        }

        @Override
        protected void onPostExecute(GetSmsCodeResponse response) {
            // A null response means the request failed and shows the network error; otherwise the
            // server's message is shown whatever the status.
            CommonUtils.showToast(EnterCheckCodeActivity.this, response == null ? getString(R.string.network_error) : response.message);
            // Only status "1" starts the countdown; on any other answer the button stays enabled.
            if (response != null && "1".equals(response.status)) {
                setResendEnabled(false);
            }
        }
    }

    /** Checks the code; a reset then sets the new password, a registration loads the channels. */
    class CheckCodeTask extends AsyncTask<Object, Void, StatusResponse> {
        Object[] form;

        @Override
        protected StatusResponse doInBackground(Object... params) {
            // Kept for onPostExecute, which passes the phone and the password on.
            form = params;
            StatusResponse response = ApiClient.post(StatusResponse.class, "check_sms_code", "mobile", params[0], "code", params[1]);
            // A failed check is returned unchanged for onPostExecute to judge.
            if (response == null || !"1".equals(response.status)) {
                return response;
            } else if (type == TYPE_PASSWORD_RESET) {
                return ApiClient.post(StatusResponse.class, "reset_password", "mobile", params[0], "password", params[2]);
            } else if (ChannelConfig.channels == null) {
                ChannelResponse channels = ApiClient.get(ChannelResponse.class, "get_channels");
                if (channels == null || channels.data == null) {
                    // Returning null makes the whole step fail even though the code was accepted.
                    return null;
                }
                ChannelConfig.channels = channels;
            }
            return response;
        }

        @Override
        protected void onPostExecute(StatusResponse response) {
            if (succeeded(response)) {
                Intent intent = new Intent(EnterCheckCodeActivity.this, type == TYPE_REGISTER
                        ? SelectChannelAfterRegActivity.class : CheckSucceedActivity.class);
                intent.putExtra("type", type);
                // form[0] is the phone and form[2] the password, in the order onClick passed them
                // to execute.
                intent.putExtra("username", (String) form[0]);
                intent.putExtra("pwd", (String) form[2]);
                intent.putExtra("message", response.message);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so back from the next screen
                // does not return here.
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        }
    }
}
