package com.pribevan.community.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 屏蔽（不感兴趣）动态发布者入参
 */
public class PullBlackRequest extends BaseRequest {
    //动态id：屏蔽其发布者
    public String thread_id;
}
