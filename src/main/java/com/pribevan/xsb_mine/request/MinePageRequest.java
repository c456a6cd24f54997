package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * MineApi 的请求参数（字段随使用它的页面补充）
 */
public class MinePageRequest extends BaseRequest {
}
