package com.pribevan.xsb_main;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.utils.MainTabBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页P层：底部tab配置、版本检查，以及被踢下线/登录失效时的退出登录
 */
public class MainActivityPresenter extends IBasePresenter<MainActivity> {
    public static final int HOME_CONFIG = 1;
    public static final int CHECK_VERSION = 2;

    private Disposable buildTask;

    private static MainApi api() {
        return CreateTaskFactory.createService(MainApi.class);
    }

    public void getHomeConfig() {
        getHttpData(api().getHomeConfig(), HOME_CONFIG);
    }

    public void checkVersion() {
        getHttpData(api().checkVersion(), CHECK_VERSION);
    }

    /**
     * 生成底部tab与其fragment：图标由Glide同步加载，故在子线程生成，主线程显示
     */
    public void buildTabGroup(HomeConfigResponse response) {
        buildTask = Observable.fromCallable(() -> MainTabBuilder.buildTabGroup(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(group -> {
                    if (v != null) v.showTabGroup(group);
                }, error -> {
                    if (v != null) v.onHomeConfigFail(error.getMessage(), -1);
                });
    }

    /**
     * 登录失效或在别处登录（50201、50101、50500）：清除账号与session（之后的请求重新获取匿名session），提示并广播登录状态变化
     *
     * @return 已登录时处理并返回true
     */
    public boolean loginOut(String message, int code) {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        if (!app.isLogin()) {
            return false;
        }
        app.clearAccount();
        app.clearSessionId();
        ToastUtils.showTopToast(app, TextUtils.isEmpty(message) ? app.getString(R.string.main_login_out) : message);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.pribevan.xsb.login.success"));
        return true;
    }

    @Override
    public void onDestroy() {
        if (buildTask != null) {
            buildTask.dispose();
        }
        super.onDestroy();
    }
}
