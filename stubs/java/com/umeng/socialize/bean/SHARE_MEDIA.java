package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK (not served): the platforms the app signs in and shares with, each with the
 * package of its client app.
 */
public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo"),
    DINGTALK("com.alibaba.android.rimet");

    public final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }
}
