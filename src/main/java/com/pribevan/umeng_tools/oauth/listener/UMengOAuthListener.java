package com.pribevan.umeng_tools.oauth.listener;

import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.common.UMengBaseListener;
import com.pribevan.umeng_tools.oauth.bean.UMengOAuthUserInfo;

/**
 * 第三方授权登录回调
 */
public interface UMengOAuthListener extends UMengBaseListener {

    void onStart(PlatformType platformType);

    void onComplete(PlatformType platformType, UMengOAuthUserInfo userInfo);

    void onError(PlatformType platformType, String errorMsg);

    void onCancel(PlatformType platformType);
}
