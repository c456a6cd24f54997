package com.pribevan.xsb_news_common.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 文章阅读上报入参（article/read）
 */
public class NewsReadRequest extends BaseRequest {
    //文章id
    public String id;

    public NewsReadRequest(String id) {
        this.id = id;
    }

    public NewsReadRequest() {
    }
}
