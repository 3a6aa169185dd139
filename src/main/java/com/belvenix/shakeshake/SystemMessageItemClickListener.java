/*
 * Routes a tapped system message by its content_type. An http_link opens from_link through an
 * ACTION_VIEW intent handled outside the app, a native_link opens it in WebViewActivity under a
 * fixed title, and txt or any other type does nothing.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvenix.shakeshakestglt.R;

class SystemMessageItemClickListener implements OnItemClickListener {
	final MySystemMessageActivity activity;
	SystemMessageItemClickListener(MySystemMessageActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
		// Plain text messages have no target.
		if("txt".equals(activity.messages.get(position).content_type)) {
			return;
		} else if("http_link".equals(activity.messages.get(position).content_type)){
			
			// ACTION_VIEW lets the system pick an app, such as a browser, for the parsed link.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(activity.messages.get(position).from_link));
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		} else if("native_link".equals(activity.messages.get(position).content_type)) {
			
			// Here the link stays inside the app's own web view instead.
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("title", "系统消息");
			intent.putExtra("url", activity.messages.get(position).from_link);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}
}
