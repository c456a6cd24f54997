package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.PushNotifiesBean;

import java.util.List;

/**
 * 热点推送列表
 */
public class HotResponse extends BaseResponse {
    public List<PushNotifiesBean> push_notifies;
}
