/*
 * Paging request for a live tab channel; all three fields are Strings.
 */
package com.pribevan.xsb_news.request;

public class NewsLiveTabRequest {
    public String channel_id;
    public String size;
    public String start;
}
