package com.pribevan.api;

import com.core.network.BaseTask;
import com.pribevan.community.request.CommunitySubmitVideoRequest;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * 社区模块的接口
 */
public interface ApiService {

    /**
     * 发布社区视频动态
     */
    @POST("forum/thread/create")
    BaseTask<RT<BaseResponse>> submitCommunityVideo(CommunitySubmitVideoRequest request);

    /**
     * 社区模块接口的实现
     */
    static ApiService getInstance() {
        return CreateTaskFactory.createService(ApiService.class);
    }
}
