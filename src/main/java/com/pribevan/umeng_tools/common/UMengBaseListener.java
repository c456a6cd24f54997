package com.pribevan.umeng_tools.common;

/**
 * About：分享、登录回调的公共部分
 */
public interface UMengBaseListener {

    /**
     * 未安装该平台的客户端
     */
    void onNotSupported(PlatformType platformType, String errorMsg);

    /**
     * 缺少运行时权限
     */
    void onPermissionDenied(PlatformType platformType, String... permissions);
}
