package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 修改头像：选推荐头像传 id，上传的图片传 icon_url
 */
public class AvatarRequest extends BaseRequest {
    public Long id;
    public String icon_url;

    public AvatarRequest() {
    }

    public AvatarRequest(long id) {
        this.id = id;
    }
}
