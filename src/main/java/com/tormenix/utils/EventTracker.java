/*
 * Turns a flat string map into one analytics event. Four reserved keys fill the builder's name,
 * group code, custom code and page type, and every other entry becomes an extra parameter before
 * the event is reported.
 */
package com.tormenix.utils;

import android.util.Log;

import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_statistics.EventBuilder;

import java.util.Map;

public class EventTracker {
    public static final String KEY_SE_NAME = "se_name";//事件名称

    public static final String KEY_SM_EVENT_CODE= "sm_event_code";//事件组编码

    public static final String KEY_CE_EVENT_CODE = "ce_event_code";// 自定义事件编码

    public static final String KEY_PAGE_TYPE = "page_type";//页面类型

    public static void trackEvent(Map<String,String> map){
        // A reserved key that is missing from the map reaches create as null.
        EventBuilder builder = EventBuilder.create(map.get(KEY_SE_NAME),map.get(KEY_SM_EVENT_CODE),
                map.get(KEY_CE_EVENT_CODE),map.get(KEY_PAGE_TYPE));
        for (Map.Entry<String,String> entry : map.entrySet()){
            // Reserved keys are skipped so they are not sent a second time as plain parameters.
            if (!isReservedKey(entry.getKey())){
                builder.addParam(entry.getKey(),entry.getValue());
            }
        }
        Log.e("appdebug","埋个点");
        Analytics.reportEvent(builder);
    }

    private static boolean isReservedKey(String key) {
        return KEY_SE_NAME.equals(key) ||
                KEY_SM_EVENT_CODE.equals(key) ||
                KEY_CE_EVENT_CODE.equals(key) ||
                KEY_PAGE_TYPE.equals(key) ;
    }
}
