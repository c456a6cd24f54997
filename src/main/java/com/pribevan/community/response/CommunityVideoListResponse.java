/*
 * Holds one page of community video posts, with publish_setting defaulting to 1, plus
 * isOnPagerSelect and currentPosition for pager state.
 */
package com.pribevan.community.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;

import java.util.List;

/**
 * 视频分类响应
 */
public class CommunityVideoListResponse extends BaseResponse {
    public int publish_setting = 1;

    /**
     * 每条帖子的信息
     */
    public List<CommunityVideoBean> forum_thread_list;

    public boolean isOnPagerSelect;
    /**对应原列表的索引位置*/
    public int currentPosition;

}
