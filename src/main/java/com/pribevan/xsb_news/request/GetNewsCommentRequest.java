/*
 * Comment request keyed by article id, plus optional thread, paging start, video, content and
 * parent comment fields. The constructors fill only the ids; callers set the rest.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

public class GetNewsCommentRequest extends BaseRequest {
    public String content;
    public String channel_article_id;
    public String thread_id;
    public String start;
    public String video_rel_id;

    //二级评论id
    public String parent_id;

    public GetNewsCommentRequest(String id) {
        this.channel_article_id = id;
    }

    /**
     * The second argument is stored as thread_id.
     */
    public GetNewsCommentRequest(String article_id,String news_id) {
        this.channel_article_id = article_id;
        this.thread_id = news_id;
    }
}
