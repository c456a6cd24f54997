package com.pribevan.xsb.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb.settings.R;

/**
 * Binds the views of {@link SettingWebActivity}.
 */
public class SettingWebActivity_ViewBinding implements Unbinder {
    private SettingWebActivity target;

    @UiThread
    public SettingWebActivity_ViewBinding(SettingWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingWebActivity_ViewBinding(SettingWebActivity target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", BaseWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mWebView = null;
    }
}
