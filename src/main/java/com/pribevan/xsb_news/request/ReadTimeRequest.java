/*
 * Reports how long an article was read. The duration is a long in milliseconds, so for example 90
 * seconds is sent as 90000.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

public class ReadTimeRequest extends BaseRequest {
    public String channel_article_id;
    public long read_time;//阅读时长，以毫秒为单位

    public ReadTimeRequest(String channel_article_id, long read_time) {
        this.channel_article_id = channel_article_id;
        this.read_time = read_time;
    }

    public ReadTimeRequest() {
    }
}
