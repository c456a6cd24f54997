/*
 * Maps each supported share target to its UMeng SHARE_MEDIA and to a display name read from string
 * resources when the enum first loads. Because the constructor reads UMengTools.getContext(),
 * UMengTools.create must have run before any constant is touched.
 */
package com.pribevan.umeng_tools.common;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pribevan.umeng_tools.R;
import com.pribevan.umeng_tools.UMengTools;

/**
 * About：友盟SDK支持的平台类型封装
 */
@SuppressWarnings("unused")
public enum PlatformType {
    QQ(SHARE_MEDIA.QQ, R.string.xsb_share_qq), //QQ 好友
    QZONE(SHARE_MEDIA.QZONE, R.string.xsb_share_qzone), //QQ 空间

    WEIXIN(SHARE_MEDIA.WEIXIN, R.string.xsb_share_weixin), //微信好友
    /**
     * This shares the WEIXIN name string but has its own media, so get still tells the two apart.
     */
    WEIXIN_CIRCLE(SHARE_MEDIA.WEIXIN_CIRCLE, R.string.xsb_share_weixin), //微信朋友圈
    SINA(SHARE_MEDIA.SINA, R.string.xsb_share_sina), // 新浪微博
    DINGDING(SHARE_MEDIA.DINGTALK, R.string.xsb_share_dingtalk);//  钉钉

    private SHARE_MEDIA mMedia;
    private String mName;

    PlatformType(SHARE_MEDIA media, int resId) {
        mMedia = media;
        // The name is resolved once at class load and stored, so it is not refreshed if resources
        // or the locale change later.
        mName = UMengTools.getContext().getResources().getString(resId);
    }

    public SHARE_MEDIA getMedia() {
        return mMedia;
    }

    public String getName() {
        return mName;
    }

    /**
     * A linear scan over values() that returns null for any SHARE_MEDIA with no constant here.
     */
    public static PlatformType get(SHARE_MEDIA media) {
        for (PlatformType platformType : values()) {
            if (platformType.getMedia() == media) {
                return platformType;
            }
        }
        return null;
    }
}
