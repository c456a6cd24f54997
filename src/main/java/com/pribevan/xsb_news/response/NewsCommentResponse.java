/*
 * One page of comments, with the raw total and a display form of that total.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

public class NewsCommentResponse extends BaseResponse {
    public List<NewsCommentBean> comment_list;
    public long comment_count;//评论总数
    public String comment_count_general;//10000显示1万
}
