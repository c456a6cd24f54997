package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 县市台推送开关入参
 */
public class PushLocalNumberRequest extends BaseRequest {

    //订阅列表编号
    public String ids;
    //是否推送：true：打开推送，false:关闭推送
    public boolean push;

    public PushLocalNumberRequest(String ids, boolean push) {
        this.ids = ids;
        this.push = push;
    }

    public PushLocalNumberRequest() {
    }
}
