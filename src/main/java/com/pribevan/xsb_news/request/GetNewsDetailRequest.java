/*
 * Article detail request holding the article id and, optionally, the channel it was opened from.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

public class GetNewsDetailRequest extends BaseRequest {
    public String id;
    public String from_channel;

    /**
     * channelName is stored in from_channel.
     */
    public GetNewsDetailRequest(String id, String channelName) {
        this.id = id;
        this.from_channel = channelName;
    }

    public GetNewsDetailRequest(String id) {
        this.id = id;
    }
}
