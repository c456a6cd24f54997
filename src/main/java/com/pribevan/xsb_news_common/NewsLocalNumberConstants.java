/*
 * Holds shared constants: string keys, small action codes, request codes and a layout resource id
 * used by the news module.
 */
package com.pribevan.xsb_news_common;

public class NewsLocalNumberConstants {
    /**
     * String keys, probably for extras or lookups; the values only need to stay unique and
     * unchanged between the code that writes and the code that reads them.
     */
    public static final String DIFANGHAO_KEY = "difanghao";
    public static final String DETAIL_ACTIVITY_KEY = "NewsLocalNumberDetailActivityKey";
    public static final String CHANNEL_ACTIVITY_KEY = "NewsLocalNumberChannelActivityKey";
    public static final String CHANNEL_POSITION_ACTIVITY_KEY = "NewsLocalNumberChannelPositionActivityKey";
    public static final int ACTION_CODE_1 = 1;
    public static final int ACTION_CODE_2 = 2;
    public static final int ACTION_CODE_3 = 3;
    public static final int ACTION_CODE_4 = 4;
    public static final int ACTION_CODE_5 = 5;

    /**
     * Request codes are plain ints and are not in numeric order, so check the whole list for
     * collisions before adding a new one.
     */
    public static final int REQUEST_CODE_104 = 104;
    public static final int REQUEST_CODE_106 = 106;
    public static final int REQUEST_CODE_107 = 107;
    public static final int REQUEST_CODE_108 = 108;
    public static final int REQUEST_CODE_111 = 111;
    public static final int REQUEST_CODE_110 = 110;
    public static final int REQUEST_CODE_112 = 112;
    public static final int REQUEST_CODE_113 = 113;
    public static final int REQUEST_CODE_220 = 220;


    public static final int REQUEST_CODE_1210 = 1210;
    public static final int REQUEST_CODE_1220 = 1220;
    public static final int REQUEST_CODE_1222 = 1222;
    public static final int REQUEST_CODE_1221 = 1221;
    /**
     * Taken from the generated R class, so the value follows whichever layout resource that name
     * resolves to in the built app.
     */
    public static final int NEWS_DETAIL_RECOMMEND_HEADER_LAYOUT=R.layout.news_layout_news_detail_recommend_header_text;
}
