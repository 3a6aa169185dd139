/*
 * Builds the news screen: a collapsible header with a recommendation gallery, dot indicators and a
 * tab strip, above a ViewPager of NewsListFragment pages that scroll under it. initView wires
 * views and adapters. Each page's loaded data returns through ResponseCallback, which sets
 * response and calls updateRecommendNews to refill tab titles, dots and gallery images. Scrolling
 * the shown page's list moves the header up through onScroll, capped by the minimum header height,
 * and page changes tell the incoming page how far to scroll so its list lines up with the header.
 */
package com.belvenix.myfragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.widget.viewpager.AutoScrollViewPager;
import com.common.widget.viewpagerheader.PagerSlidingTabStrip;
import com.common.widget.viewpagerheader.ScrollTabHolder;
import com.common.widget.viewpagerheader.ScrollTabHolderFragment;
import com.belvenix.act.LiveListActivity;
import com.belvenix.act.VodCategoryActivity;
import com.belvenix.base.BaseFragment;
import com.belvenix.myfragment.listener.OnClickImageViewListener;
import com.belvenix.util.ActivityNavigator;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.UpdateChecker;
import com.belvenix.util.UserUtils;
import com.belvenix.mywidgets.MySwipeRefreshLayout;
import com.belvenix.response.TVResponse_V1;
import com.belvenix.shakeshake.DemandListActivity;
import com.belvenix.shakeshakestglt.R;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, View.OnClickListener, ScrollTabHolder {
    /**
     * Below API 11 View.setTranslationY does not exist, so the header is moved with scrollTo and
     * headerOffset instead.
     */
    public static final boolean isPreHoneycomb = Build.VERSION.SDK_INT < 11;
    /**
     * One id per tab, passed to NewsListFragment.newInstance by tab position; getItem indexes it
     * by position, so it needs at least as many entries as tabTitles.
     */
    private static String[] pageIds = new String[]{"17256","17257","17258","17259"};

    MySwipeRefreshLayout refreshLayout;
    private View header;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager pager;
    TextView recommendTitle;
    RadioGroup indicatorGroup;
    private AutoScrollViewPager galleryPager;
    private HeaderPagerAdapter pagerAdapter;
    private RecommendPagerAdapter galleryAdapter;
    /**
     * Tab labels; this same array object is handed to HeaderPagerAdapter, so updateRecommendNews
     * can overwrite entries in place and then notify the adapter.
     */
    String[] tabTitles = new String[]{"快讯", "潮汕", "玩食", "曝料"};
    private List<ImageView> recommendImages;
    private int minHeaderHeight;
    private int headerHeight;
    /**
     * Set to -minHeaderHeight in initViews; onScroll never shifts the header further up than this.
     */
    private int minTranslation;
    private int headerOffset;   //The distance you scroll from location 0

    /**
     * Index of the selected tab, kept by onPageSelected; RefreshListener uses it to pick the page
     * to reload.
     */
    int currentPage;

    /**
     * Filled by HeaderPagerAdapter.getItem as pages are created; a slot stays null until its page
     * exists, which RefreshListener checks.
     */
    ScrollTabHolderFragment[] pageFragments;
    /**
     * Latest response applied to the header; written to the saved state and replaced by
     * ResponseCallback.
     */
    TVResponse_V1 response;

    /**
     * Lets checkAppVersion run on the first initView of this instance only; later calls skip it.
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_stglt;
    }

    private void initViews(View v) {
        // Both dimensions are read in pixels; minTranslation is the negative so onScroll can clamp
        // with Math.max.
        minHeaderHeight = getResources().getDimensionPixelSize(R.dimen.min_header_height);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        minTranslation = -minHeaderHeight;

        refreshLayout = (MySwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        header = v.findViewById(R.id.header);
        tabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.tabs);
        pager = (ViewPager) v.findViewById(R.id.pager);
        indicatorGroup = (RadioGroup) v.findViewById(R.id.radioGroup);
        recommendTitle = (TextView) v.findViewById(R.id.textViewRecommend);
        galleryPager = (AutoScrollViewPager) v.findViewById(R.id.viewpagegallery);
        headerOffset = 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("key", response);
    }

    @Override
    protected void initView(View v) {
        initViews(v);
        // One slot per tab, filled lazily by the adapter's getItem.
        pageFragments = new ScrollTabHolderFragment[tabTitles.length];
        // Pages within two of the current one stay attached; with four tabs only a page at the far
        // end can be outside that range.
        pager.setOffscreenPageLimit(2);
        pagerAdapter = new HeaderPagerAdapter(getChildFragmentManager(),tabTitles);
        // The fragment itself is the ScrollTabHolder each page reports its list scrolling to,
        // which arrives in onScroll.
        pagerAdapter.setItemCallback(this);
        pager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(pager);
        tabStrip.setOnPageChangeListener(this);
        setupTabStrip();

        // The adapter keeps this same list, so updateRecommendNews refills it and notifies instead
        // of making a new adapter.
        recommendImages = new ArrayList<ImageView>();
        galleryAdapter = new RecommendPagerAdapter(recommendImages);
        galleryPager.setAdapter(galleryAdapter);
        galleryPager.setOnPageChangeListener(pageChangeListener);
        galleryPager.setInterval(5000);

        // On a fresh instance response is still null, so this returns at once; it only fills the
        // header when a response is already held.
        updateRecommendNews();
        bindClickListeners(v);
        // The host activity must implement OnClickImageViewListener; a failed cast is rethrown as
        // ClassCastException naming the activity.
        try {
            actionListener = (OnClickImageViewListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnClickImageViewListener");
        }
        if (firstLoad) {
            firstLoad = false;
            checkAppVersion();
        }
    }

    /**
     * Refills the header from response and does nothing when response or its message is null. News
     * titles overwrite tab titles by index. With recommendations, dots and images are rebuilt from
     * scratch while auto scroll is stopped, the first entry is shown, and scrolling restarts only
     * for two or more entries.
     */
    final synchronized void updateRecommendNews(){
        if (response == null||response.message==null) {
            return ;
        }
        if (response.news != null && response.news.length > 0) {
            for (int i = 0; i < response.news.length && response.news != null; i++) {
                tabTitles[i] = response.news[i].title;
            }
            pagerAdapter.notifyDataSetChanged();
        }

        //推荐新闻部分
        if (response.recommend_news != null && response.recommend_news.length > 0) {
            // Dot size is 13 by 8 dp converted to pixels for this display; every dot shares this
            // one params object.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(CommonUtils.dipToPx(activity, 13.0F),
                    CommonUtils.dipToPx(activity, 8.0F));
            recommendImages.clear();
            indicatorGroup.removeAllViews();
            galleryPager.stopAutoScroll();
            for (int i = 0; i < response.recommend_news.length; i++) {
                RadioButton dot =  (RadioButton) LayoutInflater.from(activity).inflate(R.layout.radiobutton, null);
                dot.setLayoutParams(params);
                // Dot ids run 0 to n-1 so PageChangeListener can check the dot whose id equals the
                // gallery position.
                dot.setId(i);
                indicatorGroup.addView(dot);
            }
            indicatorGroup.clearCheck();
            for (int i = 0; i < response.recommend_news.length; i++) {
                ImageView iv = new ImageView(activity);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.displayImage(response.recommend_news[i].img,
                        iv);
                // The image id is its recommend_news index, which RecommendClickListener reads to
                // pick the entry.
                iv.setId(i);
                iv.setOnClickListener(recommendClickListener);
                recommendImages.add(iv);
            }
            // Old images are no longer in the list, so getItemPosition reports them as
            // POSITION_NONE and the pager drops them and builds the new ones.
            galleryAdapter.notifyDataSetChanged();

            //Initialize the first page
            indicatorGroup.check(0);
            recommendTitle.setText(response.recommend_news[0].title);
            galleryPager.setCurrentItem(0,false);
            // With a single image there is nothing to rotate to, so auto scroll stays off.
            if (response.recommend_news.length > 1) {
                galleryPager.startAutoScroll();
            }
        }
    }

    /**
     * Compares the saved and current version codes. After an upgrade (saved lower than current)
     * the new code is saved and a non-cancelable new-features dialog is shown, closed by its
     * button; otherwise an update check runs on a new background thread.
     */
    public void checkAppVersion() {
        int oldVersion = UserUtils.getSavedVersionCode(activity);
        int newVersion = UserUtils.getCurrentVersionCode(activity);
        if (oldVersion < newVersion) {// 表示更新版本了
            System.out.println("new===" + newVersion + "===old===" + oldVersion);
            UserUtils.saveVersionCode(activity, newVersion);

            View view = LayoutInflater.from(activity).inflate(R.layout.newversionfunction, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.setCancelable(false);
            view.findViewById(R.id.buttonClose).setOnClickListener(new DialogDismissListener(this, dialog));

        } else {
            UpdateChecker updateChecker = new UpdateChecker(activity);
            new Thread(new VersionCheckTask(updateChecker)).start();
        }
    }

    private void setupTabStrip() {
        // Sizes are given in dp or sp and converted to pixels; at density 2.0 the 2 dp indicator
        // becomes 4 px and the 1 dp underline 2 px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.GRAY);
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabStrip.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, dm));
        tabStrip.setIndicatorColorResource(R.color.theme_color);
        tabStrip.setSelectedTextColorResource(R.color.theme_color);
        tabStrip.setTextColorResource(R.color.demandtextcolor);

    }

    /**
     * Created at field initialization, before initView registers it on refreshLayout.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);

    @Override
    protected void initData() {

    }

    private void bindClickListeners(View v) {
        v.findViewById(R.id.ll_live_live).setOnClickListener(this);
        v.findViewById(R.id.rl_demand1).setOnClickListener(this);
        v.findViewById(R.id.rl_demand2).setOnClickListener(this);
        v.findViewById(R.id.buttonMoreDemand).setOnClickListener(this);
        // 右边按钮
        v.findViewById(R.id.buttonright).setOnClickListener(this);
    }

    private OnClickImageViewListener actionListener;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The offset is 0 once a page has settled, so only an active swipe adjusts pages.
        if (positionOffsetPixels > 0) {
            // Picks the page coming into view: position is the left page of the pair on screen. On
            // page 2, swiping toward 1 gives position 1, below current, so page 1; swiping toward
            // 3 gives position 2, so page 3.
            int current = pager.getCurrentItem();
            SparseArrayCompat<ScrollTabHolder> callbacks = pagerAdapter.getFragments();
            ScrollTabHolder current_fragment;
            if (position < current) {
                current_fragment = callbacks.get(position);
            } else {
                current_fragment = callbacks.get(position + 1);
            }
            // The incoming page is told how much header is visible so its list scrolls to match;
            // for a 300 px header translated by -120 it gets 180.
            if (isPreHoneycomb) {
                    current_fragment.adjustScroll(header.getHeight() - headerOffset);
                    header.postInvalidate();
            } else {
                if (current_fragment != null) {
                    current_fragment.adjustScroll((int) (header.getHeight() + header.getTranslationY()));
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Same alignment as onPageScrolled, applied to the selected page once the swipe ends.
        SparseArrayCompat<ScrollTabHolder> callbacks = pagerAdapter.getFragments();
        ScrollTabHolder current_fragment = callbacks.get(position);
        if (NewsFragment.isPreHoneycomb) {
                current_fragment.adjustScroll(header.getHeight() - headerOffset);
                header.postInvalidate();
        } else {
            if(current_fragment!=null){
                current_fragment.adjustScroll((int) (header.getHeight() + header.getTranslationY()));
            }
        }
        currentPage = position;//将当前页的ID记下来
    }

    /**
     * The absolute value of headerTranslationY is just the offset of scrolling offset which start from the Position 0
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                  int totalItemCount, int position) {
        // Only the page on screen moves the header; scroll reports from offscreen pages are
        // ignored.
        if (pager.getCurrentItem() == position) {
            int scrollY = getScrollOffset(view);
            // The header shifts up by the list's offset, but no further than minTranslation; with
            // a 100 px minimum, scrollY 40 gives -40 and scrollY 250 gives -100, and before API 11
            // these are negated into headerOffset for scrollTo.
            if (isPreHoneycomb) {
               headerOffset = -Math.max(-scrollY, minTranslation);
                header.scrollTo(0, headerOffset);
                header.postInvalidate();
            } else {
                float finalTranslationY = Math.max(-scrollY, minTranslation);
                header.setTranslationY(finalTranslationY);
            }
        }
    }

    @Override
    public void adjustScroll(int scrollHeight) {
    }

    /**
     * Estimates the list's distance from its top: the hidden part of the first visible row, plus
     * that row's height times its position, plus headerHeight once row 0 is off screen, so rows
     * are taken to share the first visible row's height. Row 3 visible, 50 px rows, top at -10,
     * headerHeight 200: 10 + 150 + 200 = 360. Any positive offset disables pull-to-refresh; an
     * empty list returns 0 and leaves that state alone.
     */
    public int getScrollOffset(AbsListView view) {
        int offset = 0;
        View firstVisibleView = view.getChildAt(0);
        if (firstVisibleView != null) {
            int firstVisiblePos = view.getFirstVisiblePosition();
            int firstVisibleTop = firstVisibleView.getTop();
            int headerOffset = 0;
            if (firstVisiblePos >= 1) {
                headerOffset = headerHeight;
            }
            if (-firstVisibleTop + firstVisibleView.getHeight() * firstVisiblePos + headerOffset > 0) {//向上滑动，头部设置不可下拉刷新
                refreshLayout.setEnabled(false);
            } else {
                refreshLayout.setEnabled(true);
            }
            offset = -firstVisibleTop + firstVisibleView.getHeight() * firstVisiblePos
                    + headerOffset;
        }
        return offset;
    }

    /**
     * Drives the dots and caption for the gallery pager, attached in initView.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    /**
     * Creates one NewsListFragment per tab and records it in pageFragments and in fragments keyed
     * by position, so scroll alignment and refresh can reach it; each page also gets the scroll
     * holder and a ResponseCallback that feeds its data back to the header.
     */
    public class HeaderPagerAdapter extends FragmentPagerAdapter {
        final NewsFragment fragment = NewsFragment.this;
        private String[] titles = {"Page 1", "Page 2", "Page 3", "Page 4"};
        private ScrollTabHolder itemCallback;
        /**
         * Position-to-page map read by onPageScrolled and onPageSelected; a position has an entry
         * only after getItem ran for it.
         */
        private SparseArrayCompat<ScrollTabHolder> fragments;

        public HeaderPagerAdapter(FragmentManager fm,String[] title) {
            super(fm);
            titles = title;
            fragments = new SparseArrayCompat<ScrollTabHolder>();
        }

        public void setItemCallback(ScrollTabHolder itemCallback) {
            this.itemCallback = itemCallback;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
         * position.
         */
        @Override
        public Fragment getItem(int position) {
            ScrollTabHolderFragment page = NewsListFragment.newInstance(position,pageIds[position]);
            pageFragments[position] = page;
            fragments.put(position, page);

            if (itemCallback != null) {
                page.setScrollTabHolder(itemCallback);
            }
            page.setOnDataLoadedListener(new ResponseCallback(this));
            return page;
        }

        public SparseArrayCompat<ScrollTabHolder> getFragments() {
            return fragments;
        }
    }

    /**
     * Two responses match only when both have recommend_news of equal length with each
     * link_content equal, ignoring case, index by index; any null response or list counts as
     * different, so ResponseCallback then applies the new one.
     */
    final boolean isSameRecommend(TVResponse_V1 r1,TVResponse_V1 r2){
        if (r1 == null || r2 == null) {
            return false;
        }
        if (r1.recommend_news == null || r2.recommend_news == null) {
            return false;
        }
        if(r1.recommend_news.length != r2.recommend_news.length){
            return false;
        }
        for(int i=0;i<r1.recommend_news.length;i++){
            if(!r1.recommend_news[i].link_content.equalsIgnoreCase(r2.recommend_news[i].link_content)){
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto scroll pauses while the fragment is not resumed.
        galleryPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when there are images, so an empty gallery never auto scrolls.
        if(galleryPager != null && recommendImages.size()>0){
            galleryPager.startAutoScroll();
        }
    }

    /**
     * Each page is the prebuilt ImageView itself, so isViewFromObject compares by identity. A page
     * of an earlier list is dropped, so the rebuilt list's images take its place.
     */
    public class RecommendPagerAdapter extends PagerAdapter {
        List<ImageView> images;

        public RecommendPagerAdapter(List<ImageView> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return  (images == null ? 0 : images.size());
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return images.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (null != images) {
                ((ViewPager) container).removeView((View) object);
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            if (null == images) {
                return null;
            }
            ((ViewPager) container).addView(images.get(position));
            return images.get(position);
        }
    }

    View.OnClickListener recommendClickListener = new RecommendClickListener(this);

    /**
     * Dispatches the header's buttons by view id; ids not bound in bindClickListeners fall to
     * default.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_live_live://视频直播
                intent = new Intent(activity, LiveListActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                break;
            // The two fixed demand rows open DemandListActivity with a fixed title and tid in the
            // bundle.
            case R.id.rl_demand1:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "今日视线");
                bundle1.putString("tid", "17312");
                ActivityNavigator.startActivity(activity, DemandListActivity.class, bundle1);
                break;
            case R.id.rl_demand2:
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "汕头新闻");
                bundle2.putString("tid", "17313");
                ActivityNavigator.startActivity(activity, DemandListActivity.class, bundle2);
                break;
            case R.id.buttonMoreDemand://点播
                intent = new Intent(activity, VodCategoryActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.buttonright:  // 右边按钮
                // Forwarded to the host activity, which initView cast to OnClickImageViewListener.
                actionListener.onClickImageView();
                break;
            default:
                break;
        }
    }

    /**
     * Runs UpdateChecker.checkUpdate off the main thread; started by checkAppVersion when no
     * upgrade was found.
     */
    private class VersionCheckTask implements Runnable {
        UpdateChecker checker;

        public VersionCheckTask(UpdateChecker checker) {
            this.checker = checker;
        }

        @Override
        public void run() {
            //检查新版本
            checker.checkUpdate();
        }
    }
}
