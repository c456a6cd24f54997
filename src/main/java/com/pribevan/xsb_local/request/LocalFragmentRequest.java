package com.pribevan.xsb_local.request;

/**
 * 本地城市栏目入参：按站点id或按定位经纬度获取
 */
public class LocalFragmentRequest extends GetNewsLocalTabRequest {
    //站点（城市）id，为空时按经纬度定位站点
    public String area_id;
    //纬度
    public String latitude;
    //经度
    public String longitude;

    public LocalFragmentRequest(String area_id) {
        this.area_id = area_id;
    }

    public LocalFragmentRequest(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LocalFragmentRequest() {
    }
}
