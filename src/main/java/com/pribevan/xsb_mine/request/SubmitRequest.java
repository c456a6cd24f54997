package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 意见反馈：内容、附件（图片url、视频id，逗号分隔）
 */
public class SubmitRequest extends BaseRequest {
    public String content;
    public String picture_ids;
    public String video_id;

    public SubmitRequest(String content, String picture_ids, String video_id) {
        this.content = content;
        this.picture_ids = picture_ids;
        this.video_id = video_id;
    }
}
