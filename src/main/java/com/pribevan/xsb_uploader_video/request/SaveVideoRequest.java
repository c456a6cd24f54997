/*
 * Body of the step that completes a video on the server: a relation type and the id it links to.
 */
package com.pribevan.xsb_uploader_video.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 描述 保存视频文件请求体
 */
public class SaveVideoRequest extends BaseRequest {

    public int related_type;
    public long third_id;//关联id

    public SaveVideoRequest(int related_type, long third_id) {
        this.related_type = related_type;
        this.third_id = third_id;
    }
}
