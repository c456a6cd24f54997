package com.pribevan.xsb_local.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 获取区域（下级区县/本地城市）栏目入参
 */
public class GetNewsLocalTabRequest extends BaseRequest {
    //区域（城市/子公司）名称，为空时按用户已选区域
    public String city_name;
    //类型：2：下级区县
    public int type;
    //用户id，未登录为空
    public String userId;

    public GetNewsLocalTabRequest() {
    }
}
