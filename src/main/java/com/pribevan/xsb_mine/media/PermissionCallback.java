package com.pribevan.xsb_mine.media;

/**
 * 权限申请结果
 */
public interface PermissionCallback {
    void onGranted(String... permissions);

    void onDenied(String... permissions);
}
