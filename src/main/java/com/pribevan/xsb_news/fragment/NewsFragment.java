/*
 * Shows the news screen: a tab strip bound to a ViewPager whose pages come from the presenter's
 * tab request. The tab lists arrive through newsTabSuccess (request code 1) and tabSuccess. They
 * pass through unDateTab, which refreshes the pager adapter, and are handed to the edit-tab
 * fragment. When that fragment closes, onEditFragmentDismiss diffs the edited list against the
 * adapter's tabs and asks the presenter to save only when something differs. The fragment also
 * collapses or expands the title bar on scroll and manages an invitation-code bar whose shown flag
 * is persisted under isShowInPutCodeKey. initView must run first, because it creates pagerAdapter,
 * pageChangeListener and editNewTabFragment, which the other methods use without null checks.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.amap.api.location.AMapLocation;
import com.pribevan.commone.callback.AnimationIngListener;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.utils.ZanAnimator;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_news.NewsFragmentPagerListener;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsTabPagerAdapter;
import com.pribevan.xsb_news.adapter.editnewstab.EditFragmentDismissListener;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsTabResponse;
import com.pribevan.xsb_news_common.NewsVideoManager;

import java.util.List;

/**
 * @describe 新闻 fragment
 */
public class NewsFragment<P> extends BaseTitleFragment<NewsFragmentPresenter> implements View.OnClickListener , AnimationIngListener, EditFragmentDismissListener {
    /**
     * SPUtil key for the persisted flag that allows the invitation-code bar to show; it is read
     * with a default of true when nothing is stored.
     */
    public static final String isShowInPutCodeKey = "isShowInPutCodeKey";
    /**
     * Request code for the invitation-code screen; onActivityResult hides the bar only when a
     * result with this code comes back as RESULT_OK.
     */
    public static final int TO_INPUT_CODE_REQUEST = 20001;
    /**
     * Nullable because the binding looks this view up as optional, so layouts without it leave the
     * field null.
     */
    @Nullable
    @BindView(R2.id.ll_tabs)
    public LinearLayout ll_tabs;

    /**
     * 加载动画
     */
    @BindView(R2.id.lv_loading)
    protected LoadingView lv_loading;
    /**
     * viewPager
     */
    @BindView(R2.id.mvp_news)
    ViewPager mvp_news;
    /**
     * tabLayout
     */
    @BindView(R2.id.vtl_vTab)
    ViewPagerTabLayout vtl_vTab;
    /**
     * 切换前的tab位置
     */
    public int beforeIndex = -1;
    /**
     * viewPager的适配器
     */
    public NewsTabPagerAdapter pagerAdapter;
    /**
     * 是否进行了列表更新
     */
    boolean diffResultChange;
    /**
     * 标题高度变化动画时长
     */
    int durationMillis = 250;
    /**
     * 标题栏原始高度
     */
    int searchHeight;
    /**
     * 状态栏高度
     */
    int statusBarHeight;
    /**
     * 是否正在进行标题高度变化的动画
     */
    boolean isSearchHeightChangeIng;
    /**
     * viewPager的滑动监听
     */
    protected NewsFragmentPagerListener pageChangeListener;
    /**
     * 邀请码区域
     */
    @BindView(R2.id.fl_inputCode)
    LinearLayout fl_inputCode;
    /**
     * 邀请码区域
     */
    @BindView(R2.id.rtv_inputCode)
    public RoundTextView rtv_inputCode;
    /**
     * 是否展示邀请码区域
     */
    boolean isShowInPutCode = true;
    /**
     * 是否可以改变title的高度
     */
    boolean canChangeTitle = false;
    /**
     * 编辑导航的fragment
     */
    EditNewTabFragment editNewTabFragment;
    /**
     * 登录广播
     */
    NewsFragmentPresenter.LoginSuccessReceiver loginBroadcast;
    /**
     * 主导航栏文字
     */
    protected TextView mainTabText;

    /**
     * The order matters here. Config flags and the saved invitation flag are read first, and the
     * expanded title height is recorded. The adapter, the page listener and the edit fragment are
     * created before getNewsTab, because the success path (tabSuccess, unDateTab) uses all three.
     * The login receiver is kept so onDestroyView can unregister it.
     */
    @Override
    public void initView(View contentView, final NewsFragmentPresenter newsPresenter) {
        canChangeTitle = getResources().getBoolean(R.bool.news_canChangeTitle_height);
        isShowInPutCode = SPUtil.get().getBoolean(isShowInPutCodeKey, true);
        statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        if (getChangeHeightView() != null) {
            // searchHeight stays 0 when there is no title view. changeSearchHeight animates only
            // when the current height equals this value or statusBarHeight exactly.
            searchHeight = getChangeHeightView().getLayoutParams().height;
        }

        pagerAdapter = new NewsTabPagerAdapter(getChildFragmentManager());
        mvp_news.setAdapter(pagerAdapter);
        vtl_vTab.setupWithViewPager(mvp_news);
        // The listener is kept in a field so that tab updates can call onPageSelectedInvoke
        // directly, without a real page swipe.
        mvp_news.addOnPageChangeListener(pageChangeListener = new NewsFragmentPagerListener(this));
        editNewTabFragment = getEditFragment();

        vtl_vTab.setOnTabViewPagerChangeListener(new ViewPagerTabLayout.OnTabViewPagerChangeListener() {
            @Override
            public void onTabViewPagerChanged(View beforeView, View currentView) {
                // indexOfChild gives -1 when beforeView is not in the tab content layout.
                beforeIndex = vtl_vTab.getContentLayout().indexOfChild(beforeView);
                if (pagerAdapter.getTabs() == null) {
                    return;
                }
                // This guards against a -1 index and against a stale view index past the tab list.
                // For example, with 3 tabs a beforeIndex of 4 is skipped instead of calling
                // get(4).
                if (beforeIndex != -1 && beforeIndex < ViewUtils.getSize(pagerAdapter.getTabs())) {
                    newsPresenter.changeTextColor(pagerAdapter.getTabs().get(beforeIndex), beforeView, isNeedJudgeEnable());
                }
            }
        });
        getNewsTab();
        lv_loading.setListener(new LoadingView.LoadingListener() {
            @Override
            public boolean reLoad(View view) {
                // The loading view's retry runs the same tab request as the first load.
                return NewsFragment.this.reLoad(view);
            }
        });
        newsPresenter.changeApi(getActivity(), getChangeHeightView());
        loginBroadcast = newsPresenter.registerLoginBroadcast();
        // Called with a null location and code 0; the body below only acts on a non-null location,
        // so here it does nothing.
        onLocationCallBack(null, 0);
    }

    /**
     * Re-requests the tabs and reports true to the loading view in every case.
     */
    public boolean reLoad(View view) {
        getNewsTab();
        return true;
    }

    /**
     * 获取新闻tab
     */

    protected void getNewsTab() {
        // If presenter is null, no request is made and the loading view keeps its state.
        if (presenter != null)
            presenter.getNewsTab();
    }

    /**
     * Invoked for the successful result of request code 1. It stops the loading view, then passes
     * the focused and unfocused lists to tabSuccess.
     */
    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(NewsTabResponse newsTabResponse){
        disMissProgress();
        tabSuccess(newsTabResponse.focus, newsTabResponse.unFocus);
    }
    /**
     * tab数据获取成功
     *
     * @param focusNews   关注列表
     * @param unFocusNews 未关注列表
     */
    public void tabSuccess(List<NewsTab> focusNews, List<NewsTab> unFocusNews) {
        // Only the focused tabs become pager pages; the unfocused list is used only by the edit
        // fragment.
        unDateTab(focusNews);
        //跳转到默认主栏目
        int defaultSelectIndex = getResources().getInteger(R.integer.newsFragment_defaultSelectPager);
        // A resource value above 0 fires the selection callback for that index and then moves the
        // pager. For 0 or less, page 0 gets the callback without the pager being moved.
        if (defaultSelectIndex > 0) {
            pageChangeListener.onPageSelectedInvoke(defaultSelectIndex);
            mvp_news.setCurrentItem(defaultSelectIndex);
        } else {
            pageChangeListener.onPageSelectedInvoke(0);
        }
        // The base hook returns false. A subclass returning true gets an extra selection callback
        // for whatever page the pager now shows.
        boolean reFlashTabData = reFlashCurrentTab();
        if (reFlashTabData && mvp_news != null) {
            int currentItem = mvp_news.getCurrentItem();
            pageChangeListener.onPageSelectedInvoke(currentItem);
        }

        // The edit fragment receives both lists through ViewUtils.copyList; its edited result
        // comes back through onEditFragmentDismiss.
        editNewTabFragment.setNewsTabResponse(ViewUtils.copyList(focusNews), ViewUtils.copyList(unFocusNews));
    }

    /**
     * 是否刷新导航列表
     *
     * @return
     */
    protected boolean reFlashCurrentTab() {
        return false;
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    @CallSuper
    public void newsTabFail(String e, int code) {
        // A null tab list means the first load failed, so the error and retry are shown in the
        // loading view. Once tabs exist, they stay on screen and only the spinner stops.
        if (pagerAdapter.getTabs() == null) {
            //此时新闻列表列表还没被加载到，可以显示错误信息
            ViewUtils.showLoadFail(lv_loading, e, code);
        }else{
            disMissProgress();
        }
    }

    @Override
    @OnClick({R2.id.imb_editTab, R2.id.fl_inputCode, R2.id.civ_close})
    @Optional
    public void onClick(View v) {
        // Rapid repeat clicks are dropped by ClickTracker before any branch runs.
        if (ClickTracker.isDoubleClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.imb_editTab) {
            //点击编辑导航
            showEditNewTabFragment();
        } else if (viewId == R.id.civ_close) {
            //关闭邀请码
            isShowInPutCode = false;
            // Persisting false keeps the bar hidden on later launches, since initView reads this
            // key into isShowInPutCode.
            SPUtil.get().put(isShowInPutCodeKey, false);
            ViewUtils.setVisibility(fl_inputCode, View.GONE);
        } else if (viewId == R.id.fl_inputCode) {
            //邀请码点击
            if (!XSBCoreApplication.getInstance().isLogin()) {
                ToastUtils.showToast(getActivity(), "请先登录");
                return;
            }
            //点击输入邀请码
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            // The result returns through onActivityResult with TO_INPUT_CODE_REQUEST.
            JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineEditInfoActivity, bundle, TO_INPUT_CODE_REQUEST);
        } else if (viewId == R.id.ll_right) {
            //处理右上角跳转
            if (v.getVisibility() == View.VISIBLE) {
                // The top-right and top-left branches act only while the clicked view is visible.
                getRightJumpPath();
            }
        } else if (viewId == R.id.civ_titleLeft) {
            //处理左上角跳转
            if (v.getVisibility() == View.VISIBLE) {
                JumpUtils.activityJump(this, R.string.news_title_left_jump);
            }
        }
    }

    /**
     * Creates the edit fragment on first call and returns that same cached instance afterwards.
     */
    public EditNewTabFragment getEditFragment() {
        if (editNewTabFragment == null) {
            editNewTabFragment = new EditNewTabFragment();
        }
        return editNewTabFragment;
    }

    /**
     * 展示编辑导航fragment
     */
    protected void showEditNewTabFragment() {
        // The current page index is passed so the editor starts with the selected tab.
        editNewTabFragment.show(getFragmentManager(), this, mvp_news.getCurrentItem());
    }

    @Override
    public void onEditFragmentDismiss(List<NewsTab> focusNews, final List<NewsTab> finalUnfocusNews, boolean editCancel) {
        // When editCancel is true, the tabs stay untouched and nothing is saved.
        if (!editCancel) {
            //编辑了导航列表
            final List<NewsTab> newTabs = focusNews;
            // Old items are the adapter's current tabs and new items are the edited focus list.
            // Items match by id, and contents match by equals. The diff must run before unDateTab,
            // because the callbacks read pagerAdapter.getTabs(), which unDateTab replaces.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return ViewUtils.getSize(pagerAdapter.getTabs());
                }

                @Override
                public int getNewListSize() {
                    return ViewUtils.getSize(newTabs);
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    NewsTab oldTab = pagerAdapter.getTabs().get(oldItemPosition);
                    NewsTab newTab = newTabs.get(newItemPosition);
                    return TextUtils.equals(oldTab.id, newTab.id);
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    NewsTab oldTab = pagerAdapter.getTabs().get(oldItemPosition);
                    NewsTab newTab = newTabs.get(newItemPosition);
                    return oldTab.equals(newTab);
                }
            });
            // Every update kind sets the flag. For example, swapping two tabs produces onMoved,
            // and removing one produces onRemoved; identical lists produce no callback.
            diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
                @Override
                public void onInserted(int position, int count) {
                    diffResultChange = true;
                }

                @Override
                public void onRemoved(int position, int count) {
                    diffResultChange = true;
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    diffResultChange = true;
                }

                @Override
                public void onChanged(int position, int count, Object payload) {
                    diffResultChange = true;
                }
            });
            // The adapter takes the edited list in every non-cancelled case, but the presenter
            // saves only when the diff found a difference.
            unDateTab(newTabs);
            if (diffResultChange) {
                presenter.saveNewsTab(newTabs, finalUnfocusNews);
            }
            // The flag is a field, so it is reset here so the next edit starts clean.
            diffResultChange = false;
        }
    }

    public void unDateTab(List<NewsTab> tabList) {
        // When both the new list and the adapter's list are empty, it returns before hiding
        // progress, so the loading view keeps its current state.
        if (ViewUtils.getSize(tabList) == 0 && ViewUtils.getSize(pagerAdapter.getTabs()) == 0) {
            return;
        }
        disMissProgress();
        //更新tab时暂时关闭动画
        vtl_vTab.setNeedAnim(false);
        pagerAdapter.setTabs(tabList, canChangeTitle);
        pagerAdapter.notifyDataSetChanged();
        //设置ViewPager的缓存页数位tab的数量
        mvp_news.setOffscreenPageLimit(ViewUtils.getSize(tabList));
        // The offscreen limit equals the tab count, so every tab page is kept alive once created.
        vtl_vTab.setNeedAnim(true);
        //根据数据是否更新。更改状态值，和布局
        presenter.changeTabEnableStatus(vtl_vTab, tabList, isNeedJudgeEnable(), mvp_news.getCurrentItem());
        //强制回调当前页的选中
        pageChangeListener.onPageSelectedInvoke(mvp_news.getCurrentItem());

        // After the update, the current tab fragment (if any) gets onTabResume.
        if (pagerAdapter.getCurrentTabFragment() != null) {
            pagerAdapter.getCurrentTabFragment().onTabResume();
        }
    }

    @Override
    public void onEditFragmentDismiss(int currentItem) {
        //跳转到编辑后选中的页
        mvp_news.setCurrentItem(currentItem);
        setAndroidNativeLightStatusBar();
    }

    public void setAndroidNativeLightStatusBar() {
        MainTabBean mainTabBean = getMainTabBean();
        // The dark style is used only when a main tab bean exists and has isStatusBarDark set.
        boolean main = mainTabBean != null && mainTabBean.isStatusBarDark;
        StatusBarUtils.setAndroidNativeLightStatusBar(getActivity(), main);
    }


    /**
     * 根据滑动距离收起或展开顶部标题栏
     *
     * @param dy
     */
    public void changeSearchHeight(int dy) {
        // The threshold is 10 px either way. At full height, a dy of 15 shrinks the bar from
        // searchHeight to statusBarHeight. At collapsed height, a dy of -15 expands it back. A dy
        // within ±10, or any height other than the two ends, does nothing.
        if (!canChangeTitle) {
            return;
        }
        if (getChangeHeightView() != null) {
            // Scroll events are ignored while an animation runs; onAnimationIng clears the flag
            // once the animation reaches its end value.
            if (isSearchHeightChangeIng) {
                return;
            }
            int heightSize = getChangeHeightView().getLayoutParams().height;

            if (dy > 10 && heightSize == searchHeight) {
                isSearchHeightChangeIng = true;
                ZanAnimator.animateSize(getChangeHeightView(), 2, searchHeight, statusBarHeight, durationMillis, this);
            }
            if (dy < -10 && heightSize == statusBarHeight) {
                isSearchHeightChangeIng = true;
                ZanAnimator.animateSize(getChangeHeightView(), 2, statusBarHeight, searchHeight, durationMillis, this);
            }
        }
    }


    @Override
    public void onAnimationIng(int start, int end, int current) {
        // The flag stays true for each intermediate frame and turns false when current equals end.
        isSearchHeightChangeIng = current != end;
    }
    @Override
    public void showProgressDialog(String hint) {
        lv_loading.startLoading(hint);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    /**
     * 通知当前的触发刷新
     */
    @Override
    public void notifyFragmentFlash() {
        // Forwards the refresh to the fragment of the visible page; nothing happens if the adapter
        // has none for that index.
        int currentItem = mvp_news.getCurrentItem();
        NewsTabFragment tabFragment = pagerAdapter.getTabFragment(currentItem);
        if (tabFragment != null) {
            tabFragment.notifyFragmentFlash();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached after the invitation-code screen opened from onClick returns with success.
        if (resultCode == Activity.RESULT_OK && requestCode == TO_INPUT_CODE_REQUEST) {
            isShowInPutCode = false;
            SPUtil.get().put(isShowInPutCodeKey, false);
            ViewUtils.setVisibility(fl_inputCode, View.GONE);
        }
    }

    /**
     * 是否需要显示输入邀请码
     */
    public void showInputCodeLayout() {
        // The bar shows only when the local flag is true and the account's invitation_switch is
        // on. Once shown, the persisted flag turns false, so the next initView will keep it
        // hidden, while the in-memory flag stays true for this session.
        if (isShowInPutCode) {
            Account account = XSBCoreApplication.getInstance().getAccount();
            boolean showInputCode = account != null && account.invitation_switch;
            ViewUtils.setVisibility(fl_inputCode, showInputCode ? View.VISIBLE : View.GONE);
            if (showInputCode) {
                SPUtil.get().put(isShowInPutCodeKey, false);
            }
        }
    }

    /**
     * 获取顶部title大小变化的view
     *
     * @return
     */
    public View getChangeHeightView() {
        // Returns null when no title view has been set; callers check this before reading layout
        // params.
        if (newsTitleView == null) {
            return null;
        }
        return newsTitleView.getFl_parent();
    }

    /**
     * 设置maintab的文字控件，确保被调用执行了
     *
     * @param tv_content
     */
    @CallSuper
    public void setMainTabText(TextView tv_content) {
        mainTabText = tv_content;
    }

    public void getRightJumpPath() {
        JumpUtils.activityJump(this, R.string.news_HomeRightJumpPath);
    }

    /**
     * 是否需要进行enable判断
     *
     * @return
     */
    public boolean isNeedJudgeEnable() {
        // The base returns false. The value is passed to the presenter for the tab text colour and
        // the enable status.
        return false;
    }

    /**
     * @describe 是否显示首页浮动框：0显示，1不显示
     */
    @Override
    public int isShowHomeFloatView() {
        // Per the doc comment, 1 means the floating box is not shown.
        return 1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is unregistered only if initView registered one.
        if (loginBroadcast != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginBroadcast);
        }
    }

    /**
     * 展示邀请码栏
     */
    public void registerLoginBroadcastCallback() {
        // Resets both the in-memory and the persisted flag to true, so a later showInputCodeLayout
        // may show the bar again.
        isShowInPutCode = true;
        SPUtil.get().put(isShowInPutCodeKey, true);
    }


    /**
     * 处理定位信息
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationCallBack(AMapLocation aMapLocation, int code) {
        if (aMapLocation != null) {
            aMapLocation.getDistrict();
            aMapLocation.getCity();
            aMapLocation.getProvince();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The shared video player is reset whenever this fragment becomes hidden; showing it again
        // does nothing here.
        if (hidden) {
            //隐藏时重置视频播放
            NewsVideoManager.getInstance().reset();
        }
    }

}
