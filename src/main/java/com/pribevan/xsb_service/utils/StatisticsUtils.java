/*
 * Static wrappers that build EventBuilder objects and hand them to Analytics as plain events,
 * page-open reports or page-close reports with a duration.
 */
package com.pribevan.xsb_service.utils;

import android.support.annotation.NonNull;

import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_statistics.EventBuilder;

/**
 * 统计事件跟所需要的参数封装
 */
public class StatisticsUtils {

  public static EventBuilder getBuilder(String page_code, String page_title,
                                        String column_code, String column_name) {
    return new EventBuilder(page_code, page_title, column_code, column_name);
  }

  public static void onEvent(@NonNull EventBuilder eventBuilder) {
    Analytics.reportEvent(eventBuilder);
  }

  // 页面打开
  public static void onPageStart(@NonNull EventBuilder eventBuilder) {
    Analytics.reportPage(eventBuilder, null, null);
  }

  // 页面关闭
  public static void onPageEnd(@NonNull EventBuilder eventBuilder, long startTime) {
    long endTime = System.currentTimeMillis();
    // The duration is in whole seconds, truncated, so a startTime 2,500 ms before now reports "2";
    // startTime must come from System.currentTimeMillis.
    eventBuilder.addParam("event_duration", String.valueOf((endTime - startTime) / 1000));
    // The page-close report goes out through reportClick, carrying the event_duration parameter
    // added just above.
    Analytics.reportClick(eventBuilder);
  }
}
