/*
 * Assigns the five view fields of AboutUsActivity by id and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, and Utils.findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind may run only once: it nulls target
 * first, so a second call throws IllegalStateException.
 */
package com.pribevan.xsb.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settingview.SettingView;

public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target) {
        // The lookups need the content view already in the window, so this must run after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;

        target.mSettingView = Utils.findRequiredViewAsType(source, R.id.setting_view, "field 'mSettingView'", SettingView.class);
        target.mAppIconImage = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'mAppIconImage'", ImageView.class);
        target.mAppNameText = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mAppNameText'", TextView.class);
        target.mAppVersionText = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'mAppVersionText'", TextView.class);
        target.mCopyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'mCopyright'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutUsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSettingView = null;
        target.mAppIconImage = null;
        target.mAppNameText = null;
        target.mAppVersionText = null;
        target.mCopyright = null;
    }
}
