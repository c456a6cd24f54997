/*
 * Declares the POST request to file/upload whose task yields an RT-wrapped UploadFileResponse;
 * callers attach the file themselves.
 */
package com.pribevan.xsb_uploader_image.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_uploader_image.response.UploadFileResponse;

public interface UploadImageApi {
    //上传图片
    @POST("file/upload")
    BaseTask<RT<UploadFileResponse>> uploadFile();
}
