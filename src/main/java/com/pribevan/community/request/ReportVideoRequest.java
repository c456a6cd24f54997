package com.pribevan.community.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 举报动态（视频）入参
 */
public class ReportVideoRequest extends BaseRequest {
    //被举报的动态id
    public String thread_id;
    //举报原因
    public String reason;

    public ReportVideoRequest(String thread_id, String reason) {
        this.thread_id = thread_id;
        this.reason = reason;
    }

    public ReportVideoRequest() {
    }
}
