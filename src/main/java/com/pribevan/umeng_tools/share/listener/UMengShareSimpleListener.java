/*
 * Gives every UMengShareListener callback a default body that only writes a debug log under the
 * tag UMengTools, so subclasses override just the events they need.
 */
package com.pribevan.umeng_tools.share.listener;

import android.util.Log;

import com.pribevan.umeng_tools.common.PlatformType;

import java.util.Arrays;

/**
 * UMengShareListener 简单分享回调类，选择性地实现对应的回调方法
 * <p>
 */

public abstract class UMengShareSimpleListener implements UMengShareListener {

    @Override
    public void onStart(PlatformType platformType) {
        // Each message names the platform through getName(), e.g. " ====> <name> Share: onStart",
        // so platformType must be non-null here.
        Log.d("UMengTools", " ====> " + platformType.getName() + " Share: onStart");
    }

    @Override
    public void onResult(PlatformType platformType) {
        Log.d("UMengTools", " ====> " + platformType.getName() + " Share: onResult");
    }

    @Override
    public void onError(PlatformType platformType, String message) {
        Log.d("UMengTools", " ====> " + platformType.getName() + " Share: onError, msg=" + message);
    }

    @Override
    public void onCancel(PlatformType platformType) {
        Log.d("UMengTools", " ====> " + platformType.getName() + " Share: onCancel");
    }

    @Override
    public void onNotSupported(PlatformType platformType, String message) {
        Log.d("UMengTools", " ====> " + platformType.getName() + " Share: onNotSupported, msg=" + message);
    }

    @Override
    public void onCopyLink(boolean isSuccess, String linkUrl, String message) {
        // This callback has no platform, and its log shows only success or failure and the
        // message, not linkUrl.
        Log.d("UMengTools", " ====> onCopyLink " + (isSuccess ? "success" : "failed") + ", msg=" + message);
    }

    @Override
    public void onPermissionDenied(PlatformType platformType, String... permissionNotAllowed) {
        // Arrays.toString prints the denied permissions as a bracketed list such as [a, b].
        Log.d("UMengTools", " ====> " + platformType.getName() + " Share: onPermissionDenied, permissions=" + Arrays.toString
                (permissionNotAllowed));
    }
}
