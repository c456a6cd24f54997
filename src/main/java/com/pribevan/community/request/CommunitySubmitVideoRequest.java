package com.pribevan.community.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 社区发布视频入参
 */
public class CommunitySubmitVideoRequest extends BaseRequest {
    //论坛id
    public String forum_id;
    //标题
    public String title;
    //内容（视频描述）
    public String content;
    //上传后的视频id
    public String video_id;
    //位置名称，未选择时为空
    public String location_name;
    //动态类型：3：论坛视频
    public int thread_type;

    public CommunitySubmitVideoRequest() {
    }
}
