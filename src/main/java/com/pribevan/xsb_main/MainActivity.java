package com.pribevan.xsb_main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.utils.AgreementDialogHelper;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_main.bean.CheckVersionResponse;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;
import com.pribevan.xsb_main.bean.PushBean;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;

/**
 * 首页：首次进入先同意用户协议；按服务端配置生成底部tab（MainTabBuilder），点击tab切换对应的fragment；检查新版本
 */
public class MainActivity extends BaseActivity<MainActivityPresenter> implements LoadingView.LoadingListener {
    FrameLayout fl_mainTab;
    LoadingView lv_mainLoading;
    MainTabViewGroup tabGroup;
    BaseTitleFragment currentFragment;
    private long lastBackTime;

    @Override
    public void initView(MainActivityPresenter presenter) {
        fl_mainTab = findViewById(R.id.fl_mainTab);
        lv_mainLoading = findViewById(R.id.lv_mainLoading);
        lv_mainLoading.setListener(this);
        AgreementDialogHelper.showAgreementDialog(this, true);
        getHomeConfig();
        presenter.checkVersion();
        PushHelper.requestPushData(this);
    }

    private void getHomeConfig() {
        lv_mainLoading.startLoading();
        presenter.getHomeConfig();
    }

    @MvpNetResult(netRequestCode = MainActivityPresenter.HOME_CONFIG)
    public void onHomeConfig(HomeConfigResponse response) {
        if (tabGroup == null) {
            presenter.buildTabGroup(response);
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = MainActivityPresenter.HOME_CONFIG)
    public void onHomeConfigFail(String message, int code) {
        ViewUtils.showLoadFail(lv_mainLoading, message, code);
    }

    /**
     * 显示底部tab，并选中新闻tab（没有时第一个）
     */
    public void showTabGroup(MainTabViewGroup group) {
        if (tabGroup != null) return;
        if (group.getChildCount() == 0) {
            onHomeConfigFail(null, -1);
            return;
        }
        tabGroup = group;
        fl_mainTab.addView(group);
        View.OnClickListener listener = v -> onTabClick((MainTabView) v);
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setOnClickListener(listener);
        }
        lv_mainLoading.stopLoading();
        Object newsPosition = group.getTag(R.id.id_newsFragmentPosition);
        onTabClick(group.getChildView(newsPosition instanceof Integer ? (Integer) newsPosition : 0));
    }

    /**
     * 切换tab：隐藏当前的fragment，显示（首次添加）所选tab的fragment
     */
    public void onTabClick(MainTabView tabView) {
        BaseTitleFragment fragment = (BaseTitleFragment) tabView.getTag();
        if (fragment == null || fragment == currentFragment) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        boolean added = fragment.isAdded();
        if (added) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_mainContent, fragment);
        }
        transaction.setPrimaryNavigationFragment(fragment).commitNowAllowingStateLoss();
        currentFragment = fragment;
        boolean video = fragment instanceof CommunityVideoViewPagerFragment;
        if (!added) {
            // 内容留出底部tab的高度（视频全屏）：MainTabBuilder 设置时fragment尚无布局
            fragment.setPaddingBottom(video ? 0 : (int) getResources().getDimension(R.dimen.main_content_paddingBottom));
        }
        tabGroup.onChildClick(tabView);
        // 视频tab全屏，底部tab透明
        tabGroup.setBackground(video);
        MainTabBean bean = (MainTabBean) tabView.getTag(R.id.tag_item_position);
        if (bean != null) {
            StatusBarUtils.setAndroidNativeLightStatusBar(this, bean.isStatusBarDark);
        }
    }

    @Override
    public boolean reLoad(View v) {
        getHomeConfig();
        return true;
    }

    @MvpNetResult(netRequestCode = MainActivityPresenter.CHECK_VERSION)
    public void onCheckVersion(CheckVersionResponse response) {
        final CheckVersionResponse.VersionBean latest = response.latest;
        if (latest == null || TextUtils.isEmpty(latest.pkg_url) || latest.version_code <= versionCode()) return;
        XSBDialog dialog = XSBDialog.createDialog(this, getString(R.string.main_version_title, latest.version), latest.remark,
                latest.force_upgraded ? null : getString(R.string.main_version_later), getString(R.string.main_version_update));
        dialog.setOnDialogClickListener((d, isRight) -> {
            if (isRight) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latest.pkg_url)));
            }
            if (!latest.force_upgraded) {
                d.dismiss();
            }
        });
        dialog.setCancelable(!latest.force_upgraded);
        dialog.show();
    }

    private int versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** 推送数据（PushHelper.requestPushData）：预警消息以横幅显示 */
    @MvpNetResult(netRequestCode = 3)
    public void onPushData(MainFunctionSwitcherResponse response) {
        if (response.pushBeans == null) return;
        for (PushBean bean : response.pushBeans) {
            if (bean.push_type == 1) {
                PushHelper.showWarningBanner(bean, null);
            }
        }
    }

    /** 两次返回退出应用 */
    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        if (now - lastBackTime < 2000) {
            AppManager.getAppManager().appExit(this);
        } else {
            lastBackTime = now;
            ToastUtils.showToast(this, getString(R.string.main_exit_again));
        }
    }
}
