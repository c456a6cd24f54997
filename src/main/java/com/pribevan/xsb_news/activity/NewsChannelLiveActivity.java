/*
 * Hosts a live channel page. It reads the name, code and id extras into a NewsTab, adds a
 * NewsLiveTabFragment built from that tab into R.id.fl_content, and sets up the title bar with a
 * share button. Tapping the button shares the fragment's current tab share_url under the page
 * name.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsLiveTabFragment;

/**
 * 直播页面
 * 加载直播tab
 */
public class NewsChannelLiveActivity extends BaseActivity {

    public static final String titleKey = "name";
    public static final String nav_parameterCodeKey = "code";
    public static final String nav_parameterIDKey = "id";
    public static final String isDestroyVideoWhenDestroyKey = "isDestroyVideoWhenDestroy";
    NewsLiveTabFragment liveTabFragment;
    String name;//页面name，直播页面
    /**
     * 分享bean
     */
    UMengToolsInit.ShareBean shareBean;

    @Override
    public void initView(IBasePresenter presenter) {
        String dateString = getIntent().getDataString();
        // Logs the raw data string that later decides whether the share button shows.
        LogUtils.logDebug("-----initView----------->" + dateString);
        NewsTab tab = new NewsTab();
        tab.tab_type = 2;
        name = tab.name = JumpUtils.getString(titleKey, getIntent());
        tab.code = JumpUtils.getString(nav_parameterCodeKey, getIntent());
        // Unlike NewsChannelActivity, the id goes into tab.id and is also passed to getInstance on
        // its own.
        tab.id = JumpUtils.getString(nav_parameterIDKey, getIntent());
        liveTabFragment = NewsLiveTabFragment.getInstance(tab, tab.id, false, true);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, liveTabFragment).commitAllowingStateLoss();
        // Defaults to true when the extra is absent; commit is asynchronous, so the flag is set
        // before the transaction runs.
        liveTabFragment.setIsDestroyVideoWhenDestroy(getIntent().getBooleanExtra(isDestroyVideoWhenDestroyKey, true));
        if (titleView != null) {
            titleView.setTitle(tab.name);
            // A data string that converts to 0, or falls back to the default 0, hides the right
            // button.
            ViewUtils.setVisibility(titleView.getTv_right_one(), ViewUtils.toInt(dateString, 0) == 0 ? View.GONE : View.VISIBLE);
            ShareUtils.setTitleRightIcon(titleView, R.mipmap.app_navigation_icon_share);
        }
    }

    @Override
    protected void onRightOneClick(View v) {
        // liveTabFragment is set in initView, before any click; with no current tab no dialog
        // opens.
        if (liveTabFragment.getCurrentTab() == null) return;
        shareBean = new UMengToolsInit.ShareBean(name, liveTabFragment.getCurrentTab().share_url, null, null);
        ShareUtils.showShareDialog(this, shareBean, null);
    }
}
