/*
 * Body of the upload-token request, carrying only the file name sent with it.
 */
package com.pribevan.xsb_uploader_video.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 描述 获取upload_token 请求体
 */
public class UploadTokenRequest extends BaseRequest {
    public String file_name;//文件名称

    public UploadTokenRequest(String file_name) {
        this.file_name = file_name;
    }
}
