/*
 * Declares the POST call to article/read, which sends a NewsReadRequest and returns a BaseTask
 * wrapping RT<BaseResponse>.
 */
package com.pribevan.xsb_news_common;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news_common.request.NewsReadRequest;

/**
 * 阅读接口
 * */

public interface NewsReadService {
    @POST("article/read")
    BaseTask<RT<BaseResponse>> readArticle(NewsReadRequest request);
}
