package com.tormenix.reqeustparams;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 积分明细列表的请求参数
 */
public class PointDetailParams extends BaseRequest {
    public int size;     //每页条数
    public Long start;   //上一页最后一条的id，首页为空
}
