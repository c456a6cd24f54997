package com.pribevan.umeng_tools.share.listener;

import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.common.UMengBaseListener;

/**
 * 第三方分享回调
 */
public interface UMengShareListener extends UMengBaseListener {

    void onStart(PlatformType platformType);

    void onResult(PlatformType platformType);

    void onError(PlatformType platformType, String errorMsg);

    void onCancel(PlatformType platformType);

    /**
     * 复制链接的结果
     *
     * @param isSuccess 是否复制成功
     * @param linkUrl   链接
     * @param message   提示信息
     */
    void onCopyLink(boolean isSuccess, String linkUrl, String message);
}
