package com.pribevan.community.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 社区视频列表入参
 */
public class CommunityVideoListRequest extends BaseRequest {
    //论坛id
    public String forum_id;
    //分页起点：上一页最后一条的sort_rank，首页为空
    public String start;

    public CommunityVideoListRequest(String forum_id) {
        this.forum_id = forum_id;
    }

    public CommunityVideoListRequest() {
    }
}
