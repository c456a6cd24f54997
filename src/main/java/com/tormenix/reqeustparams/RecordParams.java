package com.tormenix.reqeustparams;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 邀请好友列表的请求参数
 */
public class RecordParams extends BaseRequest {
    public int size;     //每页条数
    public Long start;   //分页起点
}
