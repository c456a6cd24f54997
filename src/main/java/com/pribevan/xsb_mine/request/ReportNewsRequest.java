package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 爆料：相关人、联系方式、内容、附件（图片url、视频id，逗号分隔）
 */
public class ReportNewsRequest extends BaseRequest {
    public String related_name;
    public String phone_number;
    public String article_content;
    public String picture_ids;
    public String video_id;

    public ReportNewsRequest(String related_name, String phone_number, String article_content, String picture_ids, String video_id) {
        this.related_name = related_name;
        this.phone_number = phone_number;
        this.article_content = article_content;
        this.picture_ids = picture_ids;
        this.video_id = video_id;
    }
}
