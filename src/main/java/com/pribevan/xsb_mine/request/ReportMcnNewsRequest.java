package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * MCN爆料：内容、相关人、联系方式、事件地点、栏目与标签、附件（图片url、视频id，逗号分隔）
 */
public class ReportMcnNewsRequest extends BaseRequest {
    public String article_content;
    public String related_name;
    public String phone_number;
    public String detail;
    public String channel_id;
    public String first_tag_id;
    public String second_tag_id;
    public String picture_ids;
    public String video_id;
}
