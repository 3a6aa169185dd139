/*
 * Sends up to three friends' mobile numbers in one invitation. Each field's watcher is attached in
 * onCreate, and one onClick handles the back button, the three clear buttons and the invite
 * button. The invite joins the non-blank trimmed numbers with commas and InviteTask posts them; on
 * success the result is shown and all fields are emptied.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belvenix.response.StatusResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;

/**
 * Invites up to three friends by their mobile numbers; each field has a clear button while it
 * holds text.
 */
public class InviteFriendActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    EditText editOne, editTwo, editThree;
    View clearButtonOne, clearButtonTwo, clearButtonThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        initTitleBar(getText(R.string.title_activity_invite_friend), this);
        editOne = (EditText) findViewById(R.id.editTextOne);
        editTwo = (EditText) findViewById(R.id.editTextTwo);
        editThree = (EditText) findViewById(R.id.editTextThree);
        clearButtonOne = findViewById(R.id.buttonClearOne);
        clearButtonTwo = findViewById(R.id.buttonClearTwo);
        clearButtonThree = findViewById(R.id.buttonClearThree);
        editOne.addTextChangedListener(new InviteFriendClearWatcherOne(this));
        editTwo.addTextChangedListener(new InviteFriendClearWatcherTwo(this));
        editThree.addTextChangedListener(new InviteFriendClearWatcherThree(this));
        // buttonleft is handled in onClick but not registered here; initTitleBar receives this
        // same listener.
        for (View view : new View[] {clearButtonOne, clearButtonTwo, clearButtonThree, findViewById(R.id.buttonInvite)}) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.buttonleft) {
            back();
        } else if (id == R.id.buttonClearOne) {
            editOne.setText("");
        } else if (id == R.id.buttonClearTwo) {
            editTwo.setText("");
        } else if (id == R.id.buttonClearThree) {
            editThree.setText("");
        } else {
            // Any id not matched above, the invite button here, builds and sends the invitation.
            StringBuilder mobiles = new StringBuilder();
            for (EditText edit : new EditText[] {editOne, editTwo, editThree}) {
                if (edit.getText().toString().trim().length() > 0) {
                    // Blank fields are skipped and the commas go only between numbers: " 123", ""
                    // and "456" give "123,456".
                    mobiles.append(mobiles.length() > 0 ? "," : "").append(edit.getText().toString().trim());
                }
            }
            // If every field is blank, no request is made and the user is asked for a number.
            if (mobiles.length() == 0) {
                CommonUtils.showToast(this, R.string.enter_mobile);
            } else {
                new InviteTask().execute(mobiles.toString());
            }
        }
    }

    class InviteTask extends AsyncTask<Object, Void, StatusResponse> {

        @Override
        protected StatusResponse doInBackground(Object... params) {
            return ApiClient.post(StatusResponse.class, "invite_friend", "userkey",
                    UserUtils.getUserKey(InviteFriendActivity.this), "mobiles", params[0]);
        }

        @Override
        protected void onPostExecute(StatusResponse response) {
            if (succeeded(response)) {
                CommonUtils.showToast(InviteFriendActivity.this, response.message);
                // Emptying the fields also lets their watchers update the clear buttons.
                editOne.setText("");
                editTwo.setText("");
                editThree.setText("");
            }
        }
    }
}
