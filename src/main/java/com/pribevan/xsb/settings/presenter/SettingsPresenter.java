package com.pribevan.xsb.settings.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.activity.AboutUsActivity;
import com.pribevan.xsb.settings.activity.FontSettingActivity;
import com.pribevan.xsb.settings.api.SettingsApi;
import com.pribevan.xsb.settings.view.SettingsView;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.utils.FileUtils;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置页面：缓存大小与清理、退出登录、打开推送/字体/关于我们页面
 */
public class SettingsPresenter extends IBasePresenter<SettingsView> {

    /** 在子线程计算缓存大小，显示在清空缓存一行 */
    public void getCacheSize(Context context) {
        showCacheSize(false);
    }

    /** 在子线程清理缓存，完成后重新显示缓存大小 */
    public void clearCache(Context context) {
        showCacheSize(true);
    }

    private void showCacheSize(final boolean clear) {
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                if (clear) {
                    FileUtils.clearCache();
                }
                return FileUtils.formatSize(FileUtils.getCacheSize());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String size) {
                        if (v != null) {
                            v.showCacheSize(size);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (v != null) {
                            v.showCacheSize(FileUtils.formatSize(0));
                        }
                    }
                });
    }

    /** 退出登录，结果回调 code 0 */
    public void logout() {
        v.showProgressDialog(v.getMyContext().getString(R.string.settings_exit_loading), false);
        getHttpData(CreateTaskFactory.createService(SettingsApi.class).logout(), 0);
    }

    /** 系统的本应用通知设置 */
    public void pushSetting(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent);
    }

    public void fontSetting(Activity activity, int requestCode) {
        FontSettingActivity.startForResult(activity, requestCode);
    }

    public void aboutUs(Context context) {
        AboutUsActivity.start(context);
    }
}
