/*
 * Hosts a news channel page, and a local-number page when the intent's URI path matches. initView
 * reads the name, code and id extras into a NewsTab of tab_type 2, adds one of two fragments into
 * R.id.fl_content, then sets up the title bar with a share button. onRightOneClick shares the
 * current tab's share_url from whichever fragment was added. When the id starts with "difanghao",
 * onResume and onPause bracket a page-stay statistics event using the shared builder and start
 * fields.
 */
package com.pribevan.xsb_news.activity;

import android.text.TextUtils;
import android.view.View;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsTabFragment;
import com.pribevan.xsb_news.fragment.HomeNewsTabLocalNumberFragment;
import com.pribevan.xsb_statistics.EventBuilder;

/**
 * 新闻频道和地方号共用的页面
 */
public class NewsChannelActivity extends BaseActivity {
    /**
     * Intent keys read through JumpUtils.getString; NewsChannelLiveActivity declares the same
     * keys.
     */
    public static final String titleKey = "name";
    public static final String nav_parameterCodeKey = "code";
    public static final String nav_parameterIDKey = "id";
    public static final String isDestroyVideoWhenDestroyKey = "isDestroyVideoWhenDestroy";
    /**
     * Each instance sets only one of these two fields, and onRightOneClick checks
     * homeNewsTabFragment first.
     */
    HomeNewsTabFragment homeNewsTabFragment;
    HomeNewsTabLocalNumberFragment localNumberFragment;
    String name;//页面name
    UMengToolsInit.ShareBean shareBean;

    @Override
    public void initView(IBasePresenter presenter) {
        // The raw data URI string is later converted to an int to decide whether the share button
        // shows.
        String dateString = getIntent().getDataString();

        NewsTab tab = new NewsTab();
        tab.tab_type = 2;
        name = tab.name = JumpUtils.getString(titleKey, getIntent());
        tab.code = JumpUtils.getString(nav_parameterCodeKey, getIntent());
        // The id extra goes into nav_parameter here, not into tab.id.
        tab.nav_parameter = JumpUtils.getString(nav_parameterIDKey, getIntent());
        //地方号页面需要统计停留时长
        if (!TextUtils.isEmpty(tab.nav_parameter) && tab.nav_parameter.startsWith("difanghao")) {
            // Set only for ids with this prefix, so builder stays null otherwise and
            // onResume/onPause skip statistics.
            builder = ViewUtils.createEventBuilder("地方号页面","A0010","PageStay","地方号首页");
        }
        //路径为地方号页面时加载地方号fragment
        if(getIntent().getData() != null) {
            String path = getIntent().getData().getPath();
            // The path is compared case-insensitively with a string resource; any other path, or
            // no data at all, falls through to addNormalFragment.
            if(getString(R.string.news_localNumberPath).equalsIgnoreCase(path)) {
                localNumberFragment = HomeNewsTabLocalNumberFragment.getInstance(tab, true, true);
                // commit is asynchronous, so the flag set on the next line reaches the fragment
                // instance before the transaction runs.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, localNumberFragment).commitAllowingStateLoss();
                // Defaults to true when the extra is absent.
                localNumberFragment.setIsDestroyVideoWhenDestroy(getIntent().getBooleanExtra(isDestroyVideoWhenDestroyKey, true));
            }else {
                addNormalFragment(tab);
            }
        } else {
            addNormalFragment(tab);
        }
        if (titleView != null) {
            titleView.setTitle(name);
            // With toInt's default of 0, a data string that yields 0, or falls back to the
            // default, hides the right button; a value such as "1" shows it.
            ViewUtils.setVisibility(titleView.getTv_right_one(), ViewUtils.toInt(dateString, 0) == 0 ? View.GONE : View.VISIBLE);
            titleView.setTitle(tab.name);
            ShareUtils.setTitleRightIcon(titleView, R.mipmap.app_navigation_icon_share);
        }
    }

    public void addNormalFragment(NewsTab tab) {
        // The cast throws ClassCastException if createTabFragment returns anything other than a
        // HomeNewsTabFragment for this tab.
        homeNewsTabFragment = (HomeNewsTabFragment) NewsJumpUtils.createTabFragment(tab, 1);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, homeNewsTabFragment).commitAllowingStateLoss();
        // The fragment's own title is hidden because the activity's title view shows the name.
        homeNewsTabFragment.setTitleViewGone(true);
        homeNewsTabFragment.setIsDestroyVideoWhenDestroy(getIntent().getBooleanExtra(isDestroyVideoWhenDestroyKey, true));

    }

    @Override
    protected void onRightOneClick(View v) {
        // With no current tab, the method returns without showing a dialog.
        if (homeNewsTabFragment != null) {
            if (homeNewsTabFragment.getCurrentTab() == null) return;
            shareBean = new UMengToolsInit.ShareBean(name, homeNewsTabFragment.getCurrentTab().share_url, null, null);
        } else if (localNumberFragment != null) {
            if (localNumberFragment.getCurrentTab() == null) return;
            shareBean = new UMengToolsInit.ShareBean(name, localNumberFragment.getCurrentTab().share_url, null, null);
        } else {
            return;
        }
        ShareUtils.showShareDialog(this, shareBean, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(builder != null) {
            // This timestamp is the start that onPageEnd receives in onPause.
            start = System.currentTimeMillis();
            ViewUtils.onPageStart(builder);
        }
    }

    /**
     * Shared between onResume and onPause; builder is assigned only in initView.
     */
    long start;
    EventBuilder builder;
    @Override
    protected void onPause() {
        super.onPause();
        if(builder != null) {
            ViewUtils.onPageEnd(builder,start);
        }
    }

}
