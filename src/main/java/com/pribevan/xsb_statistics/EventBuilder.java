/*
 * Collects one event's category, action and label, plus a map of named parameters that
 * Analytics.reportPage later flattens and sends. The constructor stores the given property under
 * pageType. addParam and addRaw both end in putEntry, which writes into the dimensions map.
 */
package com.pribevan.xsb_statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件埋点实体构建类.
 */
public class EventBuilder {
    private Map<String, Object> dimensions = new HashMap<>(15);
    private Map<String, Object> metrics = new HashMap<>(15);
    private String category, action, label;

    public EventBuilder(String category, String action, String label, String property) {
        this.category = category;
        this.action = action;
        this.label = label;
        // The page type goes through addParam, so a null property is stored as a null value, which
        // reportPage then drops.
        addParam(StatisticsKeys.PAGE_TYPE, property);
    }

    /**
     * 创建一个事件builder
     *
     * @param category 事件的类型
     * @param action   事件的名称
     * @param label    事件的标签
     * @return EventBuilder
     */
    public static EventBuilder create(String category, String action, String label, String property) {
        return new EventBuilder(category, action, label, property);
    }

    /**
     * 用于向事件builder中加入事件的自定义参数（参数请见StatisticsKeys类中的定义）
     *
     * @param key   参数名称
     * @param value 参数值
     * @return 当前builder实例
     */
    public EventBuilder addParam(String key, Object value) {
        return putEntry(key, resolveKey(key), value);
    }

    public EventBuilder addRaw(String key, Object value) {
        return putEntry(null, key, value);
    }

    /**
     * The resolved name real takes priority over key, and if both are null nothing is stored. A
     * repeated name overwrites the earlier value.
     */
    public EventBuilder putEntry(String key, String real, Object value) {
        if (real != null || key != null) {
            dimensions.put(real != null ? real : key, value);
        }
        return this;
    }

    /**
     * Always returns null, so addParam stores each value under the key exactly as given.
     */
    public String resolveKey(String property) {
        return null;
    }


    public Map<String, Object> getDimensions() {
        return dimensions;
    }

    public Map<String, Object> getMetrics() {
        return metrics;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }
}
