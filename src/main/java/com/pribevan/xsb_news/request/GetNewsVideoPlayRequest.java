package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 视频专辑中播放某个视频
 */
public class GetNewsVideoPlayRequest extends BaseRequest {
    public String video_rel_id;//专辑中视频的id
    public String id;//专辑稿件id

    public GetNewsVideoPlayRequest(String video_rel_id, String id) {
        this.video_rel_id = video_rel_id;
        this.id = id;
    }

    public GetNewsVideoPlayRequest() {
    }
}
