/*
 * Gives every UMengOAuthListener callback a default body that only writes a debug log line under
 * the tag UMengTools, so a subclass overrides just the callbacks it needs.
 */
package com.pribevan.umeng_tools.oauth.listener;

import android.util.Log;

import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.oauth.bean.UMengOAuthUserInfo;

import java.util.Arrays;

/**
 * Each log line calls platformType.getName(), so a null platform in any callback throws a
 * NullPointerException.
 */
public abstract class UMengOAuthSimpleListener implements UMengOAuthListener {

    @Override
    public void onStart(PlatformType platformType) {
        Log.d("UMengTools", " ====> " + platformType.getName() + " OAuth: onStart");
    }

    @Override
    public void onComplete(PlatformType platformType, UMengOAuthUserInfo userInfo) {
        Log.d("UMengTools", " ====> " + platformType.getName() + " OAuth: onComplete, userInfo=" + userInfo);
    }

    @Override
    public void onError(PlatformType platformType, String errorMsg) {
        Log.d("UMengTools", " ====> " + platformType.getName() + " OAuth: onError, msg=" + errorMsg);
    }

    @Override
    public void onCancel(PlatformType platformType) {
        Log.d("UMengTools", " ====> " + platformType.getName() + " OAuth: onCancel");
    }

    @Override
    public void onNotSupported(PlatformType platformType, String errorMsg) {
        Log.d("UMengTools", " ====> " + platformType.getName() + " OAuth: onNotSupported, msg=" + errorMsg);
    }

    @Override
    public void onPermissionDenied(PlatformType platformType, String... permissions) {
        // Arrays.toString prints the varargs as a bracketed list, for example [a, b], or prints
        // null when the array itself is null.
        Log.d("UMengTools", " ====> " + platformType.getName() + " OAuth: onPermissionDenied, permissions=" + Arrays.toString(permissions));
    }
}
