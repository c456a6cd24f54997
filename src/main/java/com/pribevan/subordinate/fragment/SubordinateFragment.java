/*
 * Shows a news page whose tabs are the areas returned by the subordinate-tab request, in one of
 * two modes chosen by isOperateCache. With no param, the user picks an area; the choice is kept in
 * the cache under getCacheKey and sent as city_name. With a param, that value is sent and the area
 * picker is hidden. getNewsTab runs on resume and when the fragment is shown again, but only
 * requests when the presenter's user id differs from the last one; onActivityResult clears userId
 * to force a request. Results reach newsTabSuccess, and the edit fragment shares the same request
 * object.
 */
package com.pribevan.subordinate.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.pribevan.api.ApiRequestFactory;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.subordinate.activity.NewsSubordinateActivity;
import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

import java.util.Collection;
import java.util.List;

public class SubordinateFragment<P> extends NewsFragment<NewsFragmentPresenter> {
    /**
     * Compared against the reload view's text in reLoad; when they match, the area picker opens
     * instead of a new request being sent.
     */
    public static final String reloadText = "\u70b9\u6211\u9009\u62e9";
    protected GetNewsLocalTabRequest request;
    protected SubordinateEditTabFragment editTabFragment;//编辑在岗和领导表的fragment
    protected NewsTab currentTab; //当前已选是哪个区域
    public String title;
    public String param;
    String userId;
    /**
     * Set through setTitle(String, String, boolean); when true, initView builds its own title bar.
     */
    boolean isSingleActivity = false;
    /**
     * Longest title shown in full; setTitle shortens longer ones.
     */
    public static final int titleLength = 5;

    public void setTitle(String title, String param, boolean isSingleActivity) {
        this.title = title;
        this.param = param;
        this.isSingleActivity = isSingleActivity;
    }

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        super.initView(view, presenter);
        if (isSingleActivity) {//当前在单独的Activity里面使用
            MainTabBean tabBean = new MainTabBean();
            tabBean.title_name = TextUtils.isEmpty(title) ? getString(getTitle()) : title; //有传入标题用传入的，否则用默认标题

            tabBean.textColor = "#000000";
            tabBean.title_rightText = getString(R.string.news_fragment_subordinate_title_right_text);
            setMainTab(tabBean);
            inflateTitleView(tabBean);
        }
        // All title-bar changes are skipped when there is no title view.
        if (newsTitleView != null) {
            //是本地添加区域的情况
            if (isOperateCache()) {
                newsTitleView.ll_right.setOnClickListener(this);//标题栏的选择框
                newsTitleView.setRightLayoutText(getString(R.string.news_fragment_subordinate_title_right_text), -1);
            } else {
                ViewUtils.setVisibility(newsTitleView.ll_right, View.GONE);
            }
            ViewUtils.setVisibility(newsTitleView.civ_titleRight, View.GONE);
            // Runs after the branch above, so in param mode ll_right ends INVISIBLE rather than
            // GONE, and in pick mode it ends VISIBLE.
            isShowRightView();
        }
        // In pick mode this also reloads currentTab from the cache and uses its name. Otherwise,
        // or when nothing is cached, the given title or the default string is used.
        String title =
                isOperateCache() ? (currentTab = NewsFragmentPresenter.getCacheChooseSubordinate(getCacheKey())) != null ? currentTab.name :
                        TextUtils.isEmpty(this.title) ? getString(getTitle()) : this.title : TextUtils.isEmpty(this.title) ? getString(getTitle()) : this.title;
        setTitle(title);
        if (isSingleActivity && newsTitleView != null)
            newsTitleView.setBackgroundResource(R.drawable.news_title_bg_default_white);
    }

    /**
     *是否显示右边区域选择
     */
    public void isShowRightView(){
        // Depends only on param, so in param mode the right area keeps its space but is hidden.
        ViewUtils.setVisibility(newsTitleView.ll_right, TextUtils.isEmpty(param) ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R2.id.imb_editTab)
    @Override
    public void onClick(View v) {
        if (ClickTracker.isDoubleClick()) return;
        // Ignores clicks on views that are not VISIBLE, such as the INVISIBLE right area in param
        // mode.
        if (v.getVisibility() != View.VISIBLE) return;
        int id = v.getId();
        if (id == R.id.ll_right) {   // 标题栏右侧
            getRightJumpPath();
        } else if (id == R.id.imb_editTab) {
            showEditNewTabFragment();
        }
    }

    /**
     * LocalFragment subclasses get the local title string and all others the subordinate one; used
     * wherever no title was given.
     */
    public int getTitle() {
        //区分出是在岗和领导表和自定义区域的fragment
        return this instanceof LocalFragment ? R.string.news_local_title : R.string.news_subordinate_title;
    }

    @Override
    public boolean reLoad(View view) {
        // Casts the view to TextView, so it expects the reload text view. Returns false after
        // opening the picker and true after requesting again.
        if (reloadText.equals(((TextView) view).getText().toString())) {
            getRightJumpPath();
            return false;
        } else {
            ((NewsFragmentPresenter) presenter).getSubordinateTab(getRequest());
        }
        return true;
    }

    @Override
    protected void getNewsTab() {
        if (presenter == null) return;
        // A null userId field (on first run or after onActivityResult) never equals the
        // presenter's id, so a request is sent then. The tab row stays hidden until a result
        // decides whether to show it.
        if (!((NewsFragmentPresenter) presenter).getUserId().equals(userId)) {// userid与上次不一致 重新请求
            ViewUtils.setVisibility(ll_tabs, View.GONE);
            userId = ((NewsFragmentPresenter) presenter).getUserId();
            ((NewsFragmentPresenter) presenter).getSubordinateTab(getRequest());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) getNewsTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        getNewsTab();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK forces a refresh, whatever the request code; the picker is started with
        // request code 100.
        if (resultCode == Activity.RESULT_OK) {
            userId = null;//强制刷新该页面
            getNewsTab();
        }
    }

    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(OtherCityListResponse response) {
        disMissProgress();
        if (isOperateCache()) {
            newsTabSuccess(response, false, true);
        } else {
            // In param mode, a null response shows load failure 508. The tab row shows only for
            // two or more areas; a single area hides it.
            if (response == null) {
                ViewUtils.showLoadFail(lv_loading, null, 508);
            }
            ViewUtils.setVisibility(ll_tabs, response == null || ViewUtils.getSize((Collection) response.areas) <= 1 ? View.GONE :
                    View.VISIBLE); //筛选框根据数量
            tabSuccess(response == null ? null : response.areas, null);
        }
    }

    /**
     * 处理接收到的数据
     *
     * @param response         接收到的数据
     * @param isFromCache      是否来自缓存（为true时不保存到本地）
     * @param isNeedUpdateTabs 是否用返回的own_area更新当前区域
     */
    public void newsTabSuccess(OtherCityListResponse response, boolean isFromCache, boolean isNeedUpdateTabs) {
        // handlerCurrentTab returns true when there is no response or no chosen area. In that case
        // it has already set the title and failure view, so nothing is saved or shown.
        boolean result = handlerCurrentTab(response, isFromCache, isNeedUpdateTabs);
        if (result) return;
        //还原textivew
        setMainTabText(mainTabText);
        // Only network results are merged: the new areas are matched against the areas in the
        // cached response for the same request, then saved. Cached results skip this, so they are
        // not written back.
        if (!isFromCache && response != null) {
            RT rt = ViewUtils.getCache(ApiRequestFactory.getInstance().getSubordinateTabCache(getRequest()));
            //比对无效更新
            response.areas = ((NewsFragmentPresenter) presenter).getMatchingData(rt == null || rt.data == null ? null : ((OtherCityListResponse) rt.data).areas, response.areas);
            ((NewsFragmentPresenter) presenter).saveLocalTab(response.areas, null, getRequest());
        }
        ViewUtils.setVisibility(ll_tabs, response == null || ViewUtils.getSize((Collection) response.areas) <= 1 ? View.GONE :
                View.VISIBLE); //筛选框根据数量
        tabSuccess(response == null ? null : response.areas, null);

    }

    /**
     * 根据选择展示
     *
     * @return 没有数据或没有已选区域时返回true
     */
    public boolean handlerCurrentTab(OtherCityListResponse response, boolean isFromCache, boolean needUpdateTabs) {
        //保存相关数据
        if (needUpdateTabs) {
            // The server's own_area replaces the chosen area and is saved to the cache even when
            // null.
            currentTab = response == null ? null : response.own_area;
            NewsFragmentPresenter.saveCacheChooseSubordinate(getCacheKey(), currentTab);
        }
        boolean result = response == null || currentTab == null;
        if (result) {
            setTitle(TextUtils.isEmpty(title) ? getString(getTitle()) : title); //没有指定区域 用指定的标题
            //还原textivew
            if (mainTabText != null) mainTabText.setText(getTitle());
            // Failure code 507 is shown only for network results, not for cached ones.
            if (!isFromCache) ViewUtils.showLoadFail(lv_loading, null, 507);
            ViewUtils.setVisibility(ll_tabs, View.GONE);
        } else {
            //显示筛选框
            ViewUtils.setVisibility(ll_tabs, View.VISIBLE);
        }
        return result;
    }


    public String getCacheKey() {
        return "cacheSubordinateKey";
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void newsTabFail(String msg, int code) {
        super.newsTabFail(msg, code);
    }


    @Override
    public EditNewTabFragment getEditFragment() {
        // Created once and reused. The request is refreshed on every call, so the edit list uses
        // the current user and area.
        if (editTabFragment == null) editTabFragment = new SubordinateEditTabFragment();
        editTabFragment.setRequest(getRequest());
        return editTabFragment;
    }

    @Override
    public void onEditFragmentDismiss(List<NewsTab> tabList, List<NewsTab> list1, boolean isClearCache) {
        // When the edit screen cleared the cache, nothing is updated or saved.
        if (isClearCache) return;
        unDateTab(tabList);
        ((NewsFragmentPresenter) presenter).saveLocalTab(tabList, list1, getRequest());
    }

    //根据缓存中已选区域设置标题和Tab文字
    @Override
    public void setMainTabText(TextView mainTabText) {
        super.setMainTabText(mainTabText);
        // Reloads currentTab from the cache on each call; the cached name is used only in pick
        // mode.
        currentTab = NewsFragmentPresenter.getCacheChooseSubordinate(getCacheKey());
        if (currentTab != null && isOperateCache()) {
            setTitle(currentTab.name);
            NewsFragmentPresenter.setTabText(currentTab.name, mainTabText);
        } else
            setTitle(TextUtils.isEmpty(title) ? XSBCoreApplication.getInstance().getString(getTitle()) : title);
    }

    public void setTitle(String title) {
        if (newsTitleView != null) {
            // Titles longer than titleLength keep titleLength - 1 characters plus an ellipsis; a
            // 7-character title becomes its first 4 characters followed by "...". Without a title
            // view, not even the activity title is set.
            if (title != null && title.length() > titleLength)
                title = String.format("%s...", title.subSequence(0, titleLength - 1));
            newsTitleView.setTitleText(title, -1);
            if (getActivity() instanceof NewsSubordinateActivity) {
                ((NewsSubordinateActivity) getActivity()).setTitle(title);
            }
        }
    }

    /**
     * 请求描述对象
     *
     * @return 请求对象
     */
    public GetNewsLocalTabRequest getRequest() {
        // Created once with type 2 and then changed in place, so the edit fragment holding the
        // same object sees every update.
        if (request == null) {
            request = new GetNewsLocalTabRequest();
            request.type = 2;
        }
        Account account = XSBCoreApplication.getInstance().getAccount();
        // Refreshed on every call; becomes null when no account is signed in.
        request.userId = (account == null ? null : account.id);
        //区分标题栏是否要走本地区域操作流程
        if (isOperateCache()) {
            NewsTab tab = NewsFragmentPresenter.getCacheChooseSubordinate(getCacheKey());
            // If nothing is cached, city_name keeps whatever value it had before.
            if (tab != null) {
                request.city_name = tab.name;
            }
        } else {
            //如子公司名称不为空
            request.city_name = param;
        }
        return request;
    }

    /**
     * 是否是本地区域操作流程
     *
     * @return true：是    false：否
     */
    public boolean isOperateCache() {
        //区分标题栏是否要走本地区域操作流程
        return TextUtils.isEmpty(param);
    }

    /**
     * 返回城市区域选择的跳转路径
     *
     * @return 跳转路径的字符串资源
     */
    public int getOnChangeCityPath() {
        return R.string.SubordinateChangeActivity;
    }

    @Override
    public void getRightJumpPath() {
        Bundle bundle = new Bundle();
        // Passes the current area, possibly null, to the picker; the result returns through
        // onActivityResult with request code 100.
        bundle.putParcelable("STRING_KEY", currentTab);
        JumpUtils.activityJump(this, getOnChangeCityPath(), bundle, 100);
    }

    @Override
    protected void showEditNewTabFragment() {
        //传入request的引用，改变原对象
        if (editTabFragment != null) editTabFragment.setRequest(getRequest());
        super.showEditNewTabFragment();
    }

    @Override
    protected boolean reFlashCurrentTab() {
        return true;
    }

    @Override
    public boolean isInterceptRightClick(MainTabBean mainTabBean) {
        return true;
    }

    @Override
    public boolean isNeedJudgeEnable() {
        return true;
    }
}
