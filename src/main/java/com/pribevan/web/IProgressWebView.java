package com.pribevan.web;

import android.widget.ProgressBar;

/**
 * 带加载进度条的网页页面
 */
public interface IProgressWebView extends IWebView {
    /**
     * 获取网页加载进度条
     */
    ProgressBar getProgressBar();
}
