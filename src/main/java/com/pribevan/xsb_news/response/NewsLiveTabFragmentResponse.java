/*
 * Live tab page made of the channel and its article list.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

public class NewsLiveTabFragmentResponse extends BaseResponse {
    public NewsTab channel;
    public List<NewsBean> article_list;

}
