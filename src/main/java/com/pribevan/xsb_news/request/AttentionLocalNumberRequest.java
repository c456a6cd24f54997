/*
 * Request body for following or unfollowing local stations. The presenter also sends it for the
 * push-list call.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 关注县市台入参
 */
public class AttentionLocalNumberRequest extends BaseRequest {

    //订阅列表编号
    public String ids;
    //是否关注：true：设置关注，false:取消关注
    public boolean attention;

    public AttentionLocalNumberRequest(String ids, boolean attention) {
        this.ids = ids;
        this.attention = attention;
    }

    public AttentionLocalNumberRequest() {
    }
}
