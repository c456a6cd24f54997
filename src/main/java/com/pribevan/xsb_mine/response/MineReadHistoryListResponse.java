/*
 * Response for reading history, returning NewsBean entries in article_list.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * Description : 我的阅读历史列表返回结果
 */
public class MineReadHistoryListResponse extends BaseResponse {

    public List<NewsBean> article_list;
}
