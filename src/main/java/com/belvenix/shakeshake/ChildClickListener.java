/*
 * Registers the new account when the user taps a channel in the expandable list. It sends the
 * selecting activity's mobile number and password along with the channel's cflag. On success it
 * forwards the activity's extras to the success screen and closes the selecting screen.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ExpandableListView;

import com.belvenix.response.StatusResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.ChannelConfig;

/**
 * Finishes the registration with the tapped channel as the user's channel (cflag), then shows the
 * success screen with the server's message.
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final SelectChannelAfterRegActivity activity;

    ChildClickListener(SelectChannelAfterRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The group and child positions index straight into the loaded channel config, so the list
        // must be built from that same data.
        new RegisterTask().execute(ChannelConfig.channels.data[groupPosition].child[childPosition].cflag);
        // Returning true marks the click as handled.
        return true;
    }

    class RegisterTask extends AsyncTask<Object, Void, StatusResponse> {

        @Override
        protected StatusResponse doInBackground(Object... params) {
            return ApiClient.post(StatusResponse.class, "register_user", "mobile", activity.username,
                    "password", activity.pwd, "cflag", params[0]);
        }

        @Override
        protected void onPostExecute(StatusResponse response) {
            // On failure, the toast from succeeded is the only feedback, and the channel list
            // stays open for another try.
            if (activity.succeeded(response)) {
                activity.message = response.message;
                Intent intent = new Intent(activity, CheckSucceedActivity.class);
                intent.putExtra("type", activity.type);
                intent.putExtra("username", activity.username);
                intent.putExtra("pwd", activity.pwd);
                intent.putExtra("message", activity.message);
                activity.startActivity(intent);
                // The screen is finished so that back does not return to the channel list.
                activity.finish();
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        }
    }
}
