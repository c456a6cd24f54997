package com.pribevan.xsb_main.bean;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 绑定推送clientId的请求
 */
public class PushClientIdRequest extends BaseRequest {
    //个推的clientId
    public String client_id;

    public PushClientIdRequest(String client_id) {
        this.client_id = client_id;
    }

    public PushClientIdRequest() {
    }
}
