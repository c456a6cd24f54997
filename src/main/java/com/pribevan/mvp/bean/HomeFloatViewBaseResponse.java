/*
 * Response wrapper that adds an int code and a HomeFloatViewResponse data payload.
 */
package com.pribevan.mvp.bean;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

public class HomeFloatViewBaseResponse extends BaseResponse {
    public int code;
    public HomeFloatViewResponse data;
}
