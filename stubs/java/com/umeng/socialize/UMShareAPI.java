package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Umeng share SDK (not served): a platform counts as installed when its client app is; a request for
 * the user's profile goes as the client answers once the user agrees: onStart, then onComplete with the user's uid
 * (made once per platform and install, kept on the phone), a new access token and a name; without the client it
 * ends in onError ("未安装客户端"). There is no authorization to delete; activity results and release have nothing
 * to hand back.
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
        try {
            activity.getPackageManager().getPackageInfo(media.clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA media, final UMAuthListener listener) {
        if (!isInstall(activity, media)) {
            Log.d(TAG, "getPlatformInfo " + media + ": " + NOT_INSTALLED);
            if (listener != null) {
                listener.onError(media, UMAuthListener.ACTION_GET_PROFILE, new Throwable(NOT_INSTALLED));
            }
            return;
        }
        if (listener != null) {
            listener.onStart(media);
            final Map<String, String> profile = profile(activity, media);
            // the client answers after the user has agreed in it and the app is in front again
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(media, UMAuthListener.ACTION_GET_PROFILE, profile);
                }
            });
        }
    }

    /** the platform's user as its client reports it: one uid per client app and install, a new token each time */
    private static Map<String, String> profile(Context context, SHARE_MEDIA media) {
        SharedPreferences users = context.getSharedPreferences("umeng_socialize_users", Context.MODE_PRIVATE);
        String uid = users.getString(media.clientPackage, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            users.edit().putString(media.clientPackage, uid).apply();
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", uid);
        profile.put("openid", uid);
        profile.put("accessToken", token);
        profile.put("access_token", token);
        profile.put("name", media.name().toLowerCase() + "_" + uid.substring(0, 6));
        return profile;
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        // no authorization is kept, so there is nothing to delete
        if (listener != null) {
            listener.onComplete(media, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
