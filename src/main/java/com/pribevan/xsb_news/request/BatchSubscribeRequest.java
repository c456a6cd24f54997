package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 批量保存频道订阅入参
 */
public class BatchSubscribeRequest extends BaseRequest {

    //已订阅频道列表（json）
    public String focus;
    //未订阅频道列表（json）
    public String unFocus;

    public BatchSubscribeRequest(String focus, String unFocus) {
        this.focus = focus;
        this.unFocus = unFocus;
    }

    public BatchSubscribeRequest() {
    }
}
