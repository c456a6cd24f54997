/*
 * News-list request for a channel, with a paging start, a channel code and a boolean flag that the
 * caller sets.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

public class NewsListRequest extends BaseRequest {
    public String channel_id;
    public String start;
    public boolean isDiangHao;
    public String channel_code;

    public NewsListRequest(String channel_id) {
        this.channel_id = channel_id;
    }

    public NewsListRequest() {
    }
}
