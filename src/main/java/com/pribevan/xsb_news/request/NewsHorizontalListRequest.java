package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 横版列表入参
 */
public class NewsHorizontalListRequest extends BaseRequest {
    public int type;//列表类型，1 时显示时间
    public Long article_id;//稿件id
    public int size;//每页条数
    public Long start;//加载更多时为上一页最后一条的 sort_number

    public NewsHorizontalListRequest(int type, Long article_id, int size, Long start) {
        this.type = type;
        this.article_id = article_id;
        this.size = size;
        this.start = start;
    }

    public NewsHorizontalListRequest() {
    }
}
