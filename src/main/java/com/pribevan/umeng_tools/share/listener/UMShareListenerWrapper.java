/*
 * Adapts Umeng's UMShareListener callbacks to UMengShareListener, converting each SHARE_MEDIA to a
 * PlatformType with PlatformType.get before forwarding it.
 */
package com.pribevan.umeng_tools.share.listener;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pribevan.umeng_tools.common.PlatformType;

/**
 * UMShareListener 包装类
 *
 */
public class UMShareListenerWrapper implements UMShareListener {

    private UMengShareListener mUMengShareListener;

    /**
     * The listener may be null, and then every callback does nothing, so share() can pass an unset
     * callback straight through.
     */
    public UMShareListenerWrapper(UMengShareListener listener) {
        mUMengShareListener = listener;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        if (mUMengShareListener != null) {
            mUMengShareListener.onStart(PlatformType.get(share_media));
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        if (mUMengShareListener != null) {
            mUMengShareListener.onResult(PlatformType.get(share_media));
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        if (mUMengShareListener != null) {
            // Only the throwable's message text is forwarded, so the listener receives null when
            // the throwable has no message.
            mUMengShareListener.onError(PlatformType.get(share_media), throwable.getMessage());
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if (mUMengShareListener != null) {
            mUMengShareListener.onCancel(PlatformType.get(share_media));
        }
    }

}
