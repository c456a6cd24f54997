/*
 * Splash ad request that adds the screen width and height, as strings, to the BaseRequest fields.
 */
package com.pribevan.xsb_splash.bean;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 闪屏页广告请求
 * 
 */
public class SplashRequest extends BaseRequest {

    /**
     * width : 设备宽
     * height : 设备高
     *
     */
    public  String width;
    public  String height;
}
