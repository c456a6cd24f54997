package com.pribevan.xsb.loginregister.error;

/**
 * 网络请求错误提示（统一归类）
 */
public interface NetErrorView {
    /**
     * 无网络情况显示错误页
     */
    void showNoNetPage();

    /**
     * 有网络情况显示错误页
     */
    void showOtherNetErrorPage();

    /**
     * 无网络情况显示Toast提示
     */
    void showNoNetToast();

    /**
     * 有网络情况显示Toast提示
     */
    void showOtherNetErrorToast();
}
