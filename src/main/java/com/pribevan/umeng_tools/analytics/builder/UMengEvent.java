/*
 * Abstract fluent builder for a UMeng event. The constructor fixes the Context, id sets the event
 * id, and with and withMap fill a lazily created extras map. Subclasses override record to run the
 * base id check first and then send. The fields are protected so that subclass record methods read
 * them directly.
 */
package com.pribevan.umeng_tools.analytics.builder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * About：事件统计
 */

@SuppressWarnings("unused")
public abstract class UMengEvent {
    protected Context mContext; //上下文
    protected String mEventId; //事件id
    /**
     * Stays null until with or withMap is called, which lets subclasses tell whether any extras
     * were added.
     */
    protected Map<String, String> mExtras; //扩展参数

    public UMengEvent(@NonNull Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        mContext = context;
    }

    /**
     * 事件id
     *
     * @param eventId 自定义事件id或者友盟后台自动生成的id
     * @return 当前builder对象
     */
    public UMengEvent id(@NonNull String eventId) {
        // A whitespace-only id is rejected, and calling id again replaces the earlier value.
        if (eventId == null || eventId.trim().length() == 0) {
            throw new IllegalArgumentException("eventId is null or empty");
        }
        mEventId = eventId;
        return this;
    }

    /**
     * 自定义添加扩展信息
     *
     * @param key   键
     * @param value 值
     * @return 当前builder对象
     */
    public UMengEvent with(@NonNull String key, @Nullable String value) {
        if (key != null || key.trim().length() > 0) {
            if (mExtras == null) {
                mExtras = new HashMap<>();
            }
            mExtras.put(key, value);
        } else {
            throw new IllegalArgumentException("key is null or empty");
        }

        return this;
    }

    /**
     * 自定义添加扩展信息（字典）
     *
     * @param map 字典（相同key的值将被覆盖）
     * @return 当前builder对象
     */
    public UMengEvent withMap(@NonNull Map<String, String> map) {
        if (map == null) {
            throw new IllegalArgumentException("map is null");
        }

        // An empty map still creates mExtras, which makes CountEvent send extras instead of its
        // label.
        if (mExtras == null) {
            mExtras = new HashMap<>();
        }

        // Entries are copied into the builder's own map, so later changes to the caller's map do
        // not reach the event; an existing key is overwritten by the incoming value.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            mExtras.put(entry.getKey(), entry.getValue());
        }

        return this;
    }

    /**
     * 记录事件，子类在此校验后调用对应的统计接口
     */
    public void record() {
        // Each subclass calls this first, so a missing id fails before any SDK call.
        if (mEventId == null || mEventId.trim().length() == 0) {
            throw new IllegalArgumentException("eventId is null or empty");
        }
    }
}
