package com.pribevan.xsb_mine.request;

/**
 * Description : 我的爆料列表 请求
 */
public class MineBrokeNewsRequest {

    /**
     * start : 1
     * size : 1
     */

    public Long start;
    /**
     * Unlike the other requests, this class does not extend BaseRequest.
     */
    public Long size;
}
