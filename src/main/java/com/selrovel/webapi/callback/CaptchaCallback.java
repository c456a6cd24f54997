package com.selrovel.webapi.callback;

/**
 * 图形验证码回调
 */
public interface CaptchaCallback extends BaseCallback {

    /**
     * @param image 验证码图片（PNG）
     */
    void onSuccess(byte[] image);
}
