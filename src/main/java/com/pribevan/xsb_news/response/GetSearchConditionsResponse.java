/*
 * Search conditions returned by the server: time options, document types and channels.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.SearchConditionBean;

import java.util.List;

public class GetSearchConditionsResponse extends BaseResponse {
    //搜索条件
    public List<SearchConditionBean> search_times;
    /**
     * Document type options, in the same bean type as the time options.
     */
    public List<SearchConditionBean> doc_types;
    public List<SearchConditionBean> app_nav;//省报的频道 涉及到时间戳的搜索通过 频道 中的nav_parameter加时间形成的搜索时间

}
