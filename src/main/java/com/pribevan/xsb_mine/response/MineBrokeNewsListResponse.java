/*
 * Response for the user's revelation list, held in revelation_list as MineBrokeNewsBean entries.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineBrokeNewsBean;

import java.util.List;

/**
 * Description : 我的爆料列表-返回结果
 */
public class MineBrokeNewsListResponse extends BaseResponse {

    public List<MineBrokeNewsBean> revelation_list;
}
