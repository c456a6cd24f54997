package com.pribevan.xsb_local.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsTab;

import java.util.List;

/**
 * 区域（城市/区县）列表响应，message 为切换城市等提示
 */
public class OtherCityListResponse extends BaseResponse {
    /**
     * 当前（定位或已选）所在区域
     */
    public NewsTab own_area;
    /**
     * 区域列表
     */
    public List<NewsTab> areas;
}
