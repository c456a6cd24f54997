package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK (not served): the share settings; it only keeps what it is given.
 */
public class UMShareConfig {

    private boolean mNeedAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        mNeedAuthOnGetUserInfo = need;
        return this;
    }
}
