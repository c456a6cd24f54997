package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * MineApi 的返回结果（字段随使用它的页面补充）
 */
public class TagsAndChannelsResponse extends BaseResponse {
}
