package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 删除消息
 */
public class DeleteMessageRequest extends BaseRequest {
    public long id;

    public DeleteMessageRequest(long id) {
        this.id = id;
    }
}
