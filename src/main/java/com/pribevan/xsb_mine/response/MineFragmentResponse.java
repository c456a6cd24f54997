/*
 * Combined response for the mine page. It carries account details in rst, layout entries as a list
 * of inner lists, a feedback phone number, and feature switches in app_feature.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.FunctionSwitcher;
import com.pribevan.xsb_mine.bean.MineAccountDetails;
import com.pribevan.xsb_mine.bean.MineFragmentLayoutBean;

import java.util.List;

/**
 * Description : 我的页面整接口返回实体
 */
public class MineFragmentResponse extends BaseResponse {
    public MineAccountDetails rst;
    public List<List<MineFragmentLayoutBean>> config_json;
    public String feedback_phoneNum;
    public FunctionSwitcher app_feature; //增加后台开关，控制相应的功能
}
