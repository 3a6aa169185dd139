package com.belvenix.myfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.belvenix.myfragment.listener.OnClickImageViewListener;
import com.belvenix.response.TVResponse_V1;
import com.belvenix.shakeshakestglt.R;

/**
 * The main screen: the news, services, web services and settings tabs. Each tab's page is made
 * the first time it is chosen and kept after.
 */
public class FrameActivity extends FragmentActivity implements OnClickImageViewListener,
        RadioGroup.OnCheckedChangeListener {

    /** Whether a main screen is alive; web pages opened from outside come back to it. */
    public static boolean running;

    final Fragment[] tabs = new Fragment[4];
    private final int[] tabIds = {R.id.tab_news, R.id.tab_service, R.id.tab_web, R.id.tab_settings};
    private int shown = -1;
    private RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = true;
        setContentView(R.layout.activity_frame);
        tabGroup = (RadioGroup) findViewById(R.id.tabs_frame);
        tabGroup.setOnCheckedChangeListener(this);
        tabGroup.check(R.id.tab_news);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = 0;
        while (tabIds[index] != checkedId) {
            index++;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown >= 0) {
            transaction.hide(tabs[shown]);
        }
        if (tabs[index] == null) {
            tabs[index] = index == 0 ? new NewsFragment() : index == 1 ? new ServiceFragment()
                    : index == 2 ? new WebViewFragment() : new SettingsFragment();
            if (index == 0) {
                // The home info that the start screen loaded fills the news header at once.
                ((NewsFragment) tabs[0]).response = (TVResponse_V1) getIntent().getSerializableExtra("homePageInfoResponse");
            }
            transaction.add(R.id.frame_content, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commit();
        shown = index;
    }

    /** The news header's right button leads to the settings tab. */
    @Override
    public void onClickImageView() {
        tabGroup.check(R.id.tab_settings);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = false;
    }
}
