package com.pribevan.mvp.view;

import android.content.Context;

import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * 页面（Activity/Fragment）提供给presenter的能力
 */
public interface IBaseView {
    Context getMyContext();

    <P extends IBasePresenter> P initPresenter();

    void showProgressDialog(String message);

    void showProgressDialog(String message, boolean cancelable);

    void disMissProgress();

    void disMissProgressError(String message, int code);
}
