/*
 * Keyword search parameters. Unlike most sibling requests it does not extend BaseRequest, and
 * every field, including size and the time stamp, is a String.
 */
package com.pribevan.xsb_news.request;

public class NewsKeyWordSearchRequest {
    /*
     * 渠道名称，包括配置项文件中的chanel_code属性值
     */
    public String nav_parameter;

    //开始从多少开始
    public String from;
    /**
     * 时间，包括now,lasday,
     * today表示全天，morning表示上午，
     * afternoon表示下午，night表示晚上时间戳：13位数时间戳
     */
    public String day_code;

    public String keyword;
    public String time_stamp;

    //每页返回的文章个数
    public String size;
    /**
     * 搜索类型
     */
    public String doc_type;

    /**
     * Sets only keyword. The presenter uses this constructor for suggestion requests.
     */
    public NewsKeyWordSearchRequest(String key) {
        keyword = key;
    }

    public NewsKeyWordSearchRequest() {
    }
}
