package com.pribevan.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news.request.AttentionLocalNumberRequest;
import com.pribevan.xsb_news.request.PushLocalNumberRequest;
import com.pribevan.xsb_news.response.NewsMoreLocalNumberResponse;

/**
 * 新闻模块的接口
 */
public interface NewsApi {

    /**
     * 地方号分类列表
     */
    @GET("local_number/classification_list")
    BaseTask<RT<NewsMoreLocalNumberResponse>> getMoreLocalNumber();

    /**
     * 关注、取消关注地方号
     */
    @POST("local_number/attention")
    BaseTask<RT<BaseResponse>> attentionLocalNumber(AttentionLocalNumberRequest request);

    /**
     * 打开、关闭地方号推送
     */
    @POST("local_number/push")
    BaseTask<RT<BaseResponse>> pushLocalNumber(PushLocalNumberRequest request);

    /**
     * 批量设置地方号推送
     */
    @POST("local_number/push_list")
    BaseTask<RT<BaseResponse>> pushList(AttentionLocalNumberRequest request);
}
