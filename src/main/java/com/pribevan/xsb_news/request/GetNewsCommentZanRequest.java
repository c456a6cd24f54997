package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 评论点赞入参
 */
public class GetNewsCommentZanRequest extends BaseRequest {
    //评论id
    public String comment_id;

    public GetNewsCommentZanRequest(String comment_id) {
        this.comment_id = comment_id;
    }

    public GetNewsCommentZanRequest() {
    }
}
