package com.pribevan.xsb_uploader_video.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_uploader_video.request.SaveVideoRequest;
import com.pribevan.xsb_uploader_video.request.UploadTokenRequest;
import com.pribevan.xsb_uploader_video.response.SaveVideoResponse;
import com.pribevan.xsb_uploader_video.response.UploadTokenResponse;

/**
 * 描述 视频上传相关api
 */
public interface VideoUploadApi {

    /**
     * 第1步获取uploadToken
     */
    @GET("video/upload_token")
    BaseTask<RT<UploadTokenResponse>> fetchUploadToken(UploadTokenRequest request);

    /**
     * 第3步 服务端保存视频数据 返回 视频Id
     */
    @POST("video/complete")
    BaseTask<RT<SaveVideoResponse>> completeVideo(SaveVideoRequest request);

}
