package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.AssociateBean;

import java.util.List;

/**
 * 关联动态列表
 */
public class AssociateResponse extends BaseResponse {
    public List<AssociateBean> message_list;
}
