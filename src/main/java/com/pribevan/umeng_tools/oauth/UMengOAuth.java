/*
 * Starts third-party login for a chosen platform from an Activity, and clears stored
 * authorizations. A caller creates an instance with an Activity, picks the platform with to(),
 * registers a listener with callback() and then calls login(). DingTalk login goes straight
 * through the DingTalk share API, and DingCallBack2 handles its auth responses by reading the
 * listener back through getListener(). Other platforms go through UMShareAPI with the listener
 * wrapped in UMAuthListenerWrapper. The listener is static, so every instance shares it and the
 * last callback() call replaces it.
 */
package com.pribevan.umeng_tools.oauth;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.oauth.listener.UMAuthListenerWrapper;
import com.pribevan.umeng_tools.oauth.listener.UMengOAuthListener;

import java.util.ArrayList;
import java.util.List;

public class UMengOAuth {

    private Context mContext;
    private PlatformType mPlatformType;
    /**
     * Static so that DingCallBack2, which holds no reference to any instance, can reach it.
     * Setting it from one instance changes it for all of them.
     */
    private static UMengOAuthListener mUMengOAuthListener;

    /**
     * Rejects null and any non-Activity context, because login() casts mContext to Activity.
     */
    public UMengOAuth(@NonNull Context mContext) {
        if (mContext == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (!(mContext instanceof Activity)) {
            throw new IllegalArgumentException("context must be an activity");
        }
        this.mContext = mContext;
    }

    public static UMengOAuthListener getListener() {
        return mUMengOAuthListener;
    }

    public UMengOAuth to(@NonNull PlatformType platformType) {
        if (platformType == null) {
            throw new IllegalArgumentException("platformType is null");
        }
        this.mPlatformType = platformType;
        return UMengOAuth.this;
    }

    public UMengOAuth callback(@Nullable UMengOAuthListener umengOAuthListener) {
        UMengOAuth.mUMengOAuthListener = umengOAuthListener;
        return UMengOAuth.this;
    }

    /**
     * Call to() first, because this method reads mPlatformType. It returns without doing anything
     * when UMengTools.isSupported is false for the chosen platform and listener.
     */
    public void login() {
        if (!UMengTools.isSupported(mContext, mPlatformType, mUMengOAuthListener)) {
            return;
        }

        // DingTalk bypasses UMShareAPI. The request uses the app id registered in PlatformConfig
        // for DINGTALK, and no wrapper is created here because DingCallBack2 reports the result.
        if (mPlatformType == PlatformType.DINGDING) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "sns_login";

            PlatformConfig.APPIDPlatform dingding_config = (PlatformConfig.APPIDPlatform) PlatformConfig.getPlatform(SHARE_MEDIA.DINGTALK);
            DDShareApiFactory.createDDShareApi(mContext, dingding_config.appId, true).sendReq(req);
        } else {
            UMShareAPI.get(mContext).getPlatformInfo((Activity) mContext, mPlatformType.getMedia(),
                    new UMAuthListenerWrapper(mUMengOAuthListener));
        }
    }

    /**
     * Deletes stored authorization for the given platforms, or for QQ, WEIXIN, SINA and DINGDING
     * when none are passed. For example, clearOAuth(activity) makes four deleteOauth calls, while
     * clearOAuth(activity, PlatformType.QQ) makes one. No listener is passed to deleteOauth.
     */
    public static void clearOAuth(@NonNull Context context, PlatformType... platformTypes) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context must be an activity");
        }
        Activity activity = (Activity) context;
        List<SHARE_MEDIA> medias = new ArrayList<>();
        if (platformTypes == null || platformTypes.length <= 0) {
            medias.add(PlatformType.QQ.getMedia());
            medias.add(PlatformType.WEIXIN.getMedia());
            medias.add(PlatformType.SINA.getMedia());
            medias.add(PlatformType.DINGDING.getMedia());
        } else {
            for (PlatformType type : platformTypes) {
                medias.add(type.getMedia());
            }
        }
        for (SHARE_MEDIA media : medias) {
            UMShareAPI.get(context).deleteOauth(activity, media, null);
        }
    }
}
