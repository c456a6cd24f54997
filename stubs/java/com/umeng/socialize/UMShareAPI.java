package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

/**
 * Stand-in for the Umeng share SDK (not served): no third-party client is reachable from here, so no platform counts
 * as installed, a request for the user's profile ends in onError ("未安装客户端"), and there is no authorization to
 * delete; activity results and release have nothing to hand back.
 */
public class UMShareAPI {
    private static final String TAG = "UMShareAPI";
    private static final String NOT_INSTALLED = "未安装客户端";

    private static UMShareAPI sInstance;

    private UMShareConfig mConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        if (config != null) {
            mConfig = config;
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return false;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        Log.d(TAG, "getPlatformInfo " + media + ": " + NOT_INSTALLED);
        if (listener != null) {
            listener.onError(media, UMAuthListener.ACTION_GET_PROFILE, new Throwable(NOT_INSTALLED));
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        // no authorization was ever made, so there is nothing to delete
        if (listener != null) {
            listener.onComplete(media, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
