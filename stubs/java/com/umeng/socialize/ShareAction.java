package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the Umeng share SDK (not served): collects what is to be shared (text, a web link or an image), the
 * platform and the callback; share() goes as the platform's client answers once the user has sent it: onStart, then
 * onResult; without the client installed it ends in onError ("未安装客户端").
 */
public class ShareAction {
    private static final String TAG = "ShareAction";
    private static final String NOT_INSTALLED = "未安装客户端";

    private final Activity mActivity;
    private String mText;
    private Object mMedia;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        if (!UMShareAPI.get(mActivity).isInstall(mActivity, mPlatform)) {
            Log.d(TAG, "share to " + mPlatform + ": " + NOT_INSTALLED);
            if (mListener != null) {
                mListener.onError(mPlatform, new Throwable(NOT_INSTALLED));
            }
            return;
        }
        Log.d(TAG, "share to " + mPlatform);
        if (mListener != null) {
            final UMShareListener listener = mListener;
            final SHARE_MEDIA platform = mPlatform;
            listener.onStart(platform);
            // the client reports back once the user has sent it and the app is in front again
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(platform);
                }
            });
        }
    }
}
