/*
 * Adapts UMShareAPI auth callbacks to UMengOAuthListener. It converts each SHARE_MEDIA back to a
 * PlatformType, drops the int code, and skips every call when the wrapped listener is null.
 */
package com.pribevan.umeng_tools.oauth.listener;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.oauth.bean.UMengOAuthUserInfo;
import com.pribevan.umeng_tools.utils.BeanMapUtil;

import java.util.Map;

/**
 * 授权回调包装类
 */
public class UMAuthListenerWrapper implements UMAuthListener {

    private UMengOAuthListener mUMengOAuthListener;

    public UMAuthListenerWrapper(UMengOAuthListener umengOAuthListener) {
        mUMengOAuthListener = umengOAuthListener;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        if (mUMengOAuthListener != null) {
            mUMengOAuthListener.onStart(PlatformType.get(share_media));
        }
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        if (mUMengOAuthListener != null) {
            UMengOAuthUserInfo mUserInfo = null;
            try {
                // BeanMapUtil turns the result map into a UMengOAuthUserInfo. If that throws, the
                // stack trace is printed and onComplete still fires with a null user info, so
                // listeners must accept null.
                mUserInfo = (UMengOAuthUserInfo) BeanMapUtil.mapToBean(map, UMengOAuthUserInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUMengOAuthListener.onComplete(PlatformType.get(share_media), mUserInfo);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        if (mUMengOAuthListener != null) {
            // Only the throwable's message is passed on, and Throwable.getMessage() can return
            // null.
            mUMengOAuthListener.onError(PlatformType.get(share_media), throwable.getMessage());
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        if (mUMengOAuthListener != null) {
            mUMengOAuthListener.onCancel(PlatformType.get(share_media));
        }
    }
}
