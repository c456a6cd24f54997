/*
 * Collects share text, a target platform and an optional listener through chained setters, then
 * shares through an Umeng ShareAction bound to the given Activity. share() first asks UMengTools
 * whether the platform is supported. It may then check storage permissions. Only after both pass
 * does it configure and launch the ShareAction, with a wrapper that forwards its callbacks to the
 * listener. The setters only store values, so they can be called in any order before share().
 */
package com.pribevan.umeng_tools.share.builder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.umeng.socialize.ShareAction;
import com.pribevan.umeng_tools.R;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.listener.UMShareListenerWrapper;
import com.pribevan.umeng_tools.share.listener.UMengShareListener;

/**
 * 构建分享具体操作，运用 ShareAction
 * <p>
 */

public class UMengShareBuilder {

    protected Context mContext;
    protected ShareAction mShareAction;

    protected String mText;
    protected PlatformType mPlatformType;
    protected UMengShareListener mUMengShareListener;

    /**
     * The context must be an Activity because ShareAction is built from one; any other context
     * throws before a field is set.
     */
    public UMengShareBuilder(@NonNull Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context must be an activity");
        }
        mContext = context;
        mShareAction = new ShareAction((Activity) context);
    }

    /**
     * Blank text such as "  " is rejected here, so share() skips withText only when text() was
     * never called.
     */
    public UMengShareBuilder text(@NonNull String text) {
        if (text == null || text.trim().length() == 0) {
            throw new IllegalArgumentException("text is null or empty");
        }
        mText = text;
        return this;
    }

    public UMengShareBuilder platform(@NonNull PlatformType platformType) {
        if (platformType == null) {
            throw new IllegalArgumentException("platformType is null");
        }
        mPlatformType = platformType;
        return this;
    }

    public UMengShareBuilder callback(@Nullable UMengShareListener listener) {
        mUMengShareListener = listener;
        return this;
    }

    /**
     * 开始分享
     */
    public void share() {
        // 判断是否支持社会化分享
        boolean supported = UMengTools.isSupported(mContext, mPlatformType, mUMengShareListener);
        if (!supported) {
            return;
        }
        // 判断手机运行时权限
        boolean isCheck = mContext.getResources().getBoolean(R.bool.isCheckPermission);
        if (isCheck) {
            boolean isPermissionDenied = UMengTools.isPermissionDenied(mContext, mPlatformType, mUMengShareListener,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (isPermissionDenied) {
                return;
            }
        }

        if (mText != null && mText.trim().length() > 0) {
            mShareAction.withText(mText);
        }

        // 调起分享
        mShareAction.setPlatform(mPlatformType.getMedia())
                .setCallback(new UMShareListenerWrapper(mUMengShareListener))
                .share();
    }
}
