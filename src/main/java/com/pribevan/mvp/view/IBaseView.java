package com.pribevan.mvp.view;

import android.content.Context;

/**
 * 页面（Activity/Fragment）提供给presenter的能力
 */
public interface IBaseView {
    Context getMyContext();

    void initPresenter();

    void showProgressDialog(String message);

    void disMissProgress();

    void disMissProgressError(String message, int code);
}
