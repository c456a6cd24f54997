/*
 * Result type of the presenter's hot-word and keyword-suggestion tasks.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;

import java.util.List;

public class NewsHotSearchResponse extends BaseResponse {
    public List<NewsHotSearchBean> hot_word_list;

    /**
     * Suggestions arrive as plain strings, not as beans.
     */
    public List<String> suggestions;
}
