package com.pribevan.xsb.loginregister.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.utils.LoginActionBroadcaster;
import com.pribevan.xsb.loginregister.utils.LoginManager;
import com.pribevan.xsb.loginregister.utils.NetworkErrorUtil;

/**
 * 登录注册模块页面基类：统一的网络错误处理、全页面 loading，以及登录流程的广播回调
 * （{@link #createCallBack()} 不为空时由 {@link LoginManager} 随页面生命周期注册与注销）
 */
public abstract class GeneralNetProcessorActivity<P extends IBasePresenter> extends BaseActivity<P> {

    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LoginActionBroadcaster.ActionCallback callback = createCallBack();
        if (callback != null) {
            LoginManager.getInstance().setCallback(callback);
            getLifecycle().addObserver(LoginManager.getInstance());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(P presenter) {
    }

    /**
     * 登录流程结束时收到的广播回调，默认不接收
     */
    protected LoginActionBroadcaster.ActionCallback createCallBack() {
        return null;
    }

    /**
     * 统一处理网络错误
     *
     * @param code          错误码
     * @param msg           错误信息
     * @param showErrorView 网络错误时显示全页面错误（可重新加载）
     * @param isPassport    错误来自通行证接口（网络类错误码换成统一提示）
     * @param showToast     未作特殊处理时提示错误信息
     * @return true 已处理
     */
    public boolean generalNetError(int code, String msg, boolean showErrorView, boolean isPassport, boolean showToast) {
        disMissProgress();
        String message = isPassport ? NetworkErrorUtil.getErrorMessage(this, code, msg) : msg;
        boolean netError = message != null && !message.equals(msg);
        if (netError && showErrorView && loadingView != null) {
            loadingView.stopLoadingError(R.mipmap.defaultpage_network, message, true);
            return true;
        }
        if (netError || showToast) {
            ToastUtils.showTopToast(this, message);
            return true;
        }
        return false;
    }

    /**
     * 开始全页面 loading（{@link #enableLoadingView()} 为 true 时）
     */
    public void startLoading() {
        if (!enableLoadingView()) {
            return;
        }
        if (loadingView == null) {
            loadingView = new LoadingView(this, null);
            loadingView.setBackgroundColor(0xFFFFFFFF);
            loadingView.setListener(new LoadingView.LoadingListener() {
                @Override
                public boolean reLoad(View view) {
                    return reload();
                }
            });
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            Rect margin = loadingViewMargin();
            if (margin != null) {
                params.setMargins(margin.left, margin.top, margin.right, margin.bottom);
            }
            content.addView(loadingView, params);
        }
        loadingView.startLoading();
    }

    public void stopLoading() {
        if (loadingView != null) {
            loadingView.stopLoading();
        }
    }

    /**
     * 错误页点击重新加载
     *
     * @return true 已重新请求
     */
    protected boolean reload() {
        return false;
    }

    /**
     * 全页面 loading 的边距
     */
    protected Rect loadingViewMargin() {
        return null;
    }

    /**
     * 是否用全页面占位实现 loading
     */
    protected boolean enableLoadingView() {
        return false;
    }
}
