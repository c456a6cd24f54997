package com.pribevan.community.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 社区动态（视频）评论入参
 */
public class CommunityCommentRequest extends BaseRequest {
    //动态id
    public String thread_id;
    //评论内容
    public String content;
    //回复的评论id，直接评论动态时为空
    public String reply_comment_id;

    public CommunityCommentRequest(String thread_id) {
        this.thread_id = thread_id;
    }

    public CommunityCommentRequest() {
    }
}
