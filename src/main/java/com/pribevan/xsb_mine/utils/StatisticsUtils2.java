/*
 * Turns a flat string map into an EventBuilder and sends it through Analytics as an event, a page
 * report, or a click with a duration. Each method removes se_name, event_code, ce_name and
 * page_type from the caller's map, so the map no longer holds them afterwards, and a missing key
 * reaches EventBuilder.create as null.
 */
package com.pribevan.xsb_mine.utils;

import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_statistics.EventBuilder;

import java.util.Map;
import java.util.Map.Entry;

/**
 * 类功能：统计工具
 */

public class StatisticsUtils2 {

	public static final String SE_NAME_KEY = "se_name";
	public static final String CE_NAME_KEY = "ce_name";
	public static final String EVENT_CODE_KEY = "event_code";
	public static final String PAGE_TYPE_KEY = "page_type";
	public static final String EVENT_DURATION_KEY = "event_duration";

	/**
	 * 上传统计接口。
	 *
	 * @param statisticsMap 包含se_name、ce_name的map
	 */
	public static void reportEvent(Map<String, String> statisticsMap) {
		EventBuilder event;

		// 获取定义的统计字段，并移除。
		event = EventBuilder.create(statisticsMap.remove(SE_NAME_KEY), statisticsMap.remove(EVENT_CODE_KEY), statisticsMap.remove(CE_NAME_KEY), statisticsMap.remove(PAGE_TYPE_KEY));

		for (Entry<String, String> entry : statisticsMap.entrySet()) {

			// Only se_objectType goes through putEntry with a null first argument; every other
			// remaining key becomes a plain parameter.
			if (entry.getKey().equals("se_objectType")) {
				event.putEntry(null, entry.getKey(), entry.getValue());
			}
			else {
				event.addParam(entry.getKey(), entry.getValue());
			}
		}
		LogUtils.logError("SWUtil.onEvent");
		Analytics.reportEvent(event);
	}

	public static void reportEndEvent(Map<String, String> statisticsMap) {
		EventBuilder event;

		// 获取定义的统计字段
		event = EventBuilder.create(statisticsMap.remove(SE_NAME_KEY), statisticsMap.remove(EVENT_CODE_KEY), statisticsMap.remove(CE_NAME_KEY), statisticsMap.remove(PAGE_TYPE_KEY));

		for (Entry<String, String> entry : statisticsMap.entrySet()) {
			event.addParam(entry.getKey(), entry.getValue());
		}
		Analytics.reportPage(event, null, null);
	}

	/**
	 * 上传带时长的统计
	 *
	 * @param statisticsMap 统计字段
	 * @param startTime     开始时间
	 */
	public static void reportEventWithDuration(Map<String, String> statisticsMap, long startTime) {
		EventBuilder event;

		// 获取定义的统计字段
		event = EventBuilder.create(statisticsMap.remove(SE_NAME_KEY), statisticsMap.remove(EVENT_CODE_KEY), statisticsMap.remove(CE_NAME_KEY), statisticsMap.remove(PAGE_TYPE_KEY));
		for (Entry<String, String> entry : statisticsMap.entrySet()) {
			event.addParam(entry.getKey(), entry.getValue());
		}
		// 以秒为单位
		event.addParam(EVENT_DURATION_KEY, String.valueOf((System.currentTimeMillis() - startTime) / 1000));
		Analytics.reportClick(event);
	}

}
