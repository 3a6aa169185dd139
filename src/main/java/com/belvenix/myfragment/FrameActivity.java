/*
 * Hosts four tab pages in one container, switched by a RadioGroup. Choosing a tab hides the
 * visible page, then adds a new page the first time or shows the one kept in tabs, so each page
 * keeps its state while hidden. onCreate checks the news tab, which builds the first page. The
 * news header's right button opens a list of other screens picked by position. The static running
 * flag is true between onCreate and onDestroy.
 */
package com.belvenix.myfragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.belvenix.act.UploadActivity;
import com.belvenix.myfragment.listener.OnClickImageViewListener;
import com.belvenix.response.TVResponse_V1;
import com.belvenix.shakeshake.AddressActivity;
import com.belvenix.shakeshake.AdvertisementShakeActivity;
import com.belvenix.shakeshake.CompereTieListActivity;
import com.belvenix.shakeshake.CouponListActivity_V1;
import com.belvenix.shakeshake.DemandActivity;
import com.belvenix.shakeshake.EditMyDataActivity;
import com.belvenix.shakeshake.ExchangeRecordActivity;
import com.belvenix.shakeshake.GoldenProgramActivity;
import com.belvenix.shakeshake.MyLiveShakePresentActivity;
import com.belvenix.shakeshake.MyLocationActivity;
import com.belvenix.shakeshake.MyMessageActivity;
import com.belvenix.shakeshake.MyScoreRecordActivity;
import com.belvenix.shakeshake.MyShowActivity;
import com.belvenix.shakeshake.MyUGCListActivity;
import com.belvenix.shakeshake.NativeWheelActivity;
import com.belvenix.shakeshake.PresentHallActivity;
import com.belvenix.shakeshake.ProgramActivity;
import com.belvenix.shakeshake.ProgramSuggestionActivity;
import com.belvenix.shakeshake.SudokuActivity;
import com.belvenix.shakeshake.WheelActivity;
import com.belvenix.shakeshakestglt.R;

/**
 * The main screen: the news, services, web services and settings tabs. Each tab's page is made
 * the first time it is chosen and kept after.
 */
public class FrameActivity extends FragmentActivity implements OnClickImageViewListener,
        RadioGroup.OnCheckedChangeListener {

    /** Whether a main screen is alive; web pages opened from outside come back to it. */
    public static boolean running;

    /**
     * Pages by position in tabIds; null until first chosen.
     */
    final Fragment[] tabs = new Fragment[4];
    private final int[] tabIds = {R.id.tab_news, R.id.tab_service, R.id.tab_web, R.id.tab_settings};
    /**
     * Index of the visible page; -1 before the first choice, when there is nothing to hide.
     */
    private int shown = -1;
    private RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = true;
        setContentView(R.layout.activity_frame);
        tabGroup = (RadioGroup) findViewById(R.id.tabs_frame);
        // The listener is set before the first check, so that check builds the news page.
        tabGroup.setOnCheckedChangeListener(this);
        tabGroup.check(R.id.tab_news);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = 0;
        // checkedId must be one of tabIds, as the search has no bound; R.id.tab_web stops it at 2.
        while (tabIds[index] != checkedId) {
            index++;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown >= 0) {
            // Hiding and showing happen in one transaction, and pages are never removed.
            transaction.hide(tabs[shown]);
        }
        if (tabs[index] == null) {
            // Positions 0 to 3 make the news, service, web and settings pages.
            tabs[index] = index == 0 ? new NewsFragment() : index == 1 ? new ServiceFragment()
                    : index == 2 ? new WebViewFragment() : new SettingsFragment();
            if (index == 0) {
                // The home info that the start screen loaded fills the news header at once.
                ((NewsFragment) tabs[0]).response = (TVResponse_V1) getIntent().getSerializableExtra("homePageInfoResponse");
            }
            // Added, not replaced, so earlier pages stay in the container, hidden.
            transaction.add(R.id.frame_content, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commit();
        // The next change hides this page.
        shown = index;
    }

    /** The screens of the news header's right button, named in R.array.more_screens. */
    static final Class<?>[] moreScreens = {MyMessageActivity.class, MyShowActivity.class,
            MyUGCListActivity.class, UploadActivity.class, EditMyDataActivity.class, AddressActivity.class,
            MyScoreRecordActivity.class, PresentHallActivity.class, MyLiveShakePresentActivity.class,
            CouponListActivity_V1.class, ExchangeRecordActivity.class, MyLocationActivity.class,
            ProgramActivity.class, GoldenProgramActivity.class, ProgramSuggestionActivity.class,
            CompereTieListActivity.class, DemandActivity.class, NativeWheelActivity.class,
            WheelActivity.class, SudokuActivity.class, AdvertisementShakeActivity.class};

    /** The news header's right button lists the screens that no tab leads to. */
    @Override
    public void onClickImageView() {
        new AlertDialog.Builder(this).setItems(R.array.more_screens, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the item's position in R.array.more_screens and indexes moreScreens
                // directly, so both must list the same screens in the same order.
                startActivity(new Intent(FrameActivity.this, moreScreens[which]));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only here, after super.onDestroy has torn down the pages.
        running = false;
    }
}
