package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 新闻详情点赞、收藏入参
 */
public class NewsDetailZanOrCollectionRequest extends BaseRequest {
    //稿件id
    public String id;
    //收藏：true：收藏，false:取消收藏；点赞：true
    public boolean action;

    public NewsDetailZanOrCollectionRequest(String id, boolean action) {
        this.id = id;
        this.action = action;
    }

    public NewsDetailZanOrCollectionRequest() {
    }
}
