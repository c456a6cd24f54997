package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 分页请求：size 每页条数，start 上一页最后一条的排序号（首页传 null）
 */
public class MinePageRequest extends BaseRequest {
    public Integer size;
    public Long start;

    public MinePageRequest(int size, Long start) {
        this.size = size;
        this.start = start;
    }
}
