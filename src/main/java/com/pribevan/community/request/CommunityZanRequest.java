package com.pribevan.community.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 社区点赞入参
 */
public class CommunityZanRequest extends BaseRequest {
    //点赞对象id（动态id或评论id）
    public String id;
    //点赞类型：1：动态（视频），2：评论
    public int type;

    public CommunityZanRequest(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public CommunityZanRequest() {
    }
}
