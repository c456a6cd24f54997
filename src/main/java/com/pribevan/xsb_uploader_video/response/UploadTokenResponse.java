package com.pribevan.xsb_uploader_video.response;

/**
 * 描述 获取token 响应
 */
public class UploadTokenResponse {
    /**
     * May be null; uploadVideo then reports failure without uploading.
     */
    public UploadToken uploadToken;
}
