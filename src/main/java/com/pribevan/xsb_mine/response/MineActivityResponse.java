/*
 * Response listing signed-up activities as MineActivityBean entries in a public collection_list.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineActivityBean;

import java.util.List;

/**
 * Description : 我的活动 - 已报名
 */
public class MineActivityResponse extends BaseResponse {

    public List<MineActivityBean> collection_list;
}
