package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news_common.bean.NewsHorizontalListBean;

import java.util.List;

public class NewsHorizontalListResponse extends BaseResponse {
    public List<NewsHorizontalListBean> article_banner_list;
    public String share_url;
    public String share_title;
    public String share_icon;
}
