package com.pribevan.xsb_uploader_image.response;

/**
 * 文件上传结果
 */
public class UploadFileResponse {
    public String url;

    public String getUrl() {
        return url;
    }
}
