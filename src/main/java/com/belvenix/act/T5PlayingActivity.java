/*
 * Full-screen player screen that builds a play list from the launching intent and hands it to a
 * T5PlayerView. initViews finds the title bar, back button, container and player; startPlayback
 * then reads VIDEO_TYPE to decide whether the list holds one URI, live or plain, or every entry of
 * a serialized demand list, and starts the player. Lifecycle callbacks and key presses are
 * forwarded to the player, so it is paused, resumed and released together with the screen.
 */
package com.belvenix.act;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.t5player.T5PlayerView;
import com.belvenix.base.BaseActivity;
import com.belvenix.response.DemandListData;
import com.belvenix.shakeshakestglt.R;

import java.util.ArrayList;
import java.util.List;

public class T5PlayingActivity extends BaseActivity implements View.OnClickListener {
    private List<DemandListData> demandList;
    private int videoType;
    private T5PlayerView player;
    private View bottomView;
    private ViewGroup container;
    private View titleBar;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonleft:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_t5player;
    }

    @Override
    protected void initViews() {
        setSwipeBackEnable(false);
        titleBar = findViewById(R.id.maintitlebar);
        bottomView = findViewById(R.id.v_bottom);
        TextView titleView = (TextView) findViewById(R.id.textviewtitle);
        String title = getIntent().getStringExtra("title");
        // A missing title extra shows as empty text instead of null.
        titleView.setText(title == null ? "" : title);
        findViewById(R.id.buttonleft).setVisibility(View.VISIBLE);
        findViewById(R.id.buttonleft).setOnClickListener(this);
        container = (LinearLayout) findViewById(R.id.layout_container);
        // player is assigned only here, and startPlayback and every lifecycle forwarder use it, so
        // this must run before them.
        player = (T5PlayerView )findViewById(R.id.t5player);
    }

    @Override
    protected void startPlayback() {
        ArrayList<String> list = new ArrayList<String>();
        // VIDEO_TYPE defaults to 3, so an intent without it is played as a single URI.
        videoType = getIntent().getIntExtra("VIDEO_TYPE", 3);
        switch (videoType) {
            case 1:
                player.setIsLive();
                // a live stream is played from its URI as well
            case 3:
                Uri videoUri = getIntent().getData();
                String url = videoUri != null ? videoUri.getScheme() != null ? videoUri.toString() :videoUri.getPath() : "";
                list.add(url);
                break;
            case 2:
                demandList = (List<DemandListData>) getIntent().getSerializableExtra("demandlistdata");
                // A missing or empty demand list leaves the play list empty, yet the encrypted-URL
                // flag below is still set.
                if (demandList != null && demandList.size() > 0) {
                    for (DemandListData data : demandList) {
                        list.add(data.video_info.v);
                    }
                }
                player.setIsEncryptUrl();
                break;

            // Unknown types reach start with an empty play list.
            default:
                break;
        }
        player.setT5PlayerContainer(container);
        player.setPlayList(list);
        player.start();
    }

	@Override
	protected void onPause() {
		super.onPause();
		player.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		player.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, back included, is decided by the player; the activity's own key handling is
		// never called.
		return player.onKeyDown(keyCode, event);
	}


}
