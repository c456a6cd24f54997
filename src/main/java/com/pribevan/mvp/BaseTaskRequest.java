package com.pribevan.mvp;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 完成会员任务的请求
 */
public class BaseTaskRequest extends BaseRequest {
    public int memberType;
}
