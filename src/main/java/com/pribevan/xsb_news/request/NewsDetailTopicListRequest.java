/*
 * Topic-list request keyed by a numeric group id, with a paging start that the caller sets.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 新闻列表资讯，专题列表
 */
public class NewsDetailTopicListRequest extends BaseRequest {
    public long group_id;
    public String start;

    /**
     * Writes group_id from the argument and returns this, so the call can be chained after the
     * no-argument constructor.
     */
    public NewsDetailTopicListRequest setGroupId(long link_org) {
        this.group_id = link_org;
        return this;
    }

    public NewsDetailTopicListRequest(long group_id) {
        this.group_id = group_id;
    }

    public NewsDetailTopicListRequest() {
    }
}
