package com.pribevan.xsb.settings.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

/**
 * 字体设置：字号存于 SPUtil（font_size），字体由 FontManager 切换，无网络请求
 */
public class FontSettingPresenter extends IBasePresenter<IBaseView> {
}
