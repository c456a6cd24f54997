/*
 * Response listing collected news as NewsBean entries in the public collection_list.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * Description : 我收藏的所有新闻列表
 */
public class MineFavouriteResponse extends BaseResponse {

    public List<NewsBean> collection_list;
}
