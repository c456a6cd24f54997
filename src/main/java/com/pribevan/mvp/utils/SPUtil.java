/*
 * Wraps the core application's SharedPreferences. get() hands out one cached instance for the
 * default file while some caller still holds it, and rebuilds it once it is collected; get(name)
 * opens a named file on each call. put picks the typed setter by the value's runtime class and
 * applies at once, while the getters read straight through with fixed defaults.
 */
package com.pribevan.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

public class SPUtil {
    private SharedPreferences sp;
    private SharedPreferences.Editor mEditor;

    private static WeakReference<SPUtil> mSpUtilWeakReference = null;

    /**
     * 保存在手机里面的文件名
     */
    private SPUtil() {
        // The default file name is an underscore plus the package name, e.g. _com.example.app.
        this(String.format("_%s",
                XSBCoreApplication.getInstance().getPackageName()));
    }

    private SPUtil(String name) {
        sp = XSBCoreApplication.getInstance().getSharedPreferences(name,
                Context.MODE_PRIVATE);
    }


    /**
     * 使用弱引用处理SpUtil对象
     */
    public static SPUtil get() {
        // The weak reference alone does not keep the instance alive; after collection a fresh one
        // is created and cached.
        if (mSpUtilWeakReference != null) {
            SPUtil spUtil = mSpUtilWeakReference.get();
            if (spUtil != null) {
                return spUtil;
            }
        }
        SPUtil spUtil = new SPUtil();
        mSpUtilWeakReference = new WeakReference<>(spUtil);
        return spUtil;
    }

    public static SPUtil get(String name) {
        // Never cached: each call builds a new wrapper with its own editor.
        return new SPUtil(name);
    }

    /**
     * 储存
     */
    public <T> SPUtil put(String key, T object) {
        if (mEditor == null) {
            // One Editor is created lazily and then shared by put, remove and clear on this
            // instance.
            mEditor = sp.edit();
        }

        if (object instanceof Integer) {
            mEditor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            mEditor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            mEditor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            mEditor.putLong(key, (Long) object);
        } else if (object instanceof String) {
            mEditor.putString(key, (String) object);
        } else if (object instanceof Set) {
            // Unchecked cast: the set must contain only strings.
            mEditor.putStringSet(key, (Set<String>) object);
        } else {
            // Any other type, null included, writes nothing and skips apply; put("k", 1.5) is
            // ignored because a Double is not a Float.
            return this;
        }

        // apply updates memory at once and writes to disk in the background, so an immediate read
        // sees the value.
        mEditor.apply();
        return this;
    }

    public String getString(String key) {
        // Short getters default to null for strings and sets, -1 for numbers and false for
        // booleans, so a stored -1 looks the same as a missing key.
        return getString(key, null);
    }

    public String getString(String key, String defaultObject) {
        return sp.getString(key, defaultObject);
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultObject) {
        return sp.getInt(key, defaultObject);
    }

    public long getLong(String key) {
        return getLong(key, -1);
    }

    public long getLong(String key, long defaultObject) {
        return sp.getLong(key, defaultObject);
    }

    public float getFloat(String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(String key, float defaultObject) {
        return sp.getFloat(key, defaultObject);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultObject) {
        return sp.getBoolean(key, defaultObject);
    }

    public Set<String> getStringSet(String key) {
        return getStringSet(key, null);
    }

    public Set<String> getStringSet(String key, @Nullable Set<String> defaultObject) {
        return sp.getStringSet(key, defaultObject);
    }

    /**
     * 获取保存的数据
     */
    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    /**
     * 移除
     */
    public void remove(String key) {
        if (mEditor == null) {
            mEditor = sp.edit();
        }
        mEditor.remove(key).apply();
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        if (mEditor == null) {
            mEditor = sp.edit();
        }
        mEditor.clear().apply();
    }
}
