package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 获取天气数据入参
 */
public class GetWeatherDataRequest extends BaseRequest {

    //频道id
    public String channel_id;
    //城市id
    public String city_id;
    //省份id
    public String province_id;

    public GetWeatherDataRequest(String channel_id, String city_id, String province_id) {
        this.channel_id = channel_id;
        this.city_id = city_id;
        this.province_id = province_id;
    }

    public GetWeatherDataRequest() {
    }
}
