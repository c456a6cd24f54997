/*
 * Fills a new instance of a class from a String map by calling one setter per key, after
 * converting numeric strings to the field's type. mapToBean drives the loop. getClassField finds
 * the field a key names, searching superclasses too. convertValType parses the string when that
 * field is long, int, float or double.
 */
package com.pribevan.umeng_tools.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * javabean和map转换工具类
 * <p>
 */

public class BeanMapUtil {

    /**
     * Map --> Bean
     */
    public static Object mapToBean(Map<String, String> paramMap, Class<?> cls) throws Exception {
        // A null or empty map yields null rather than an empty bean; otherwise cls needs an
        // accessible no-argument constructor for newInstance.
        if (paramMap == null || paramMap.size() <= 0) return null;
        Object obj = cls.newInstance();
        Iterator<Entry<String, String>> it = paramMap.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, String> entry = it.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            // The setter name capitalises the first letter of the key, so key "userName" becomes
            // "setUserName".
            String setMethod = "set" + key.substring(0, 1).toUpperCase() + key.substring(1);
            Field field = getClassField(cls, key);
            // Keys with no matching field in cls or its superclasses are skipped silently.
            if (field == null) {
                continue;
            }
            value = convertValType(value, field.getType());
            try {
                // The setter is looked up by the field's exact type. If no such setter exists, the
                // stack trace is printed and the entry is skipped. Other reflection errors
                // propagate to the caller.
                Method setMethodObj = cls.getMethod(setMethod, field.getType());
                setMethodObj.invoke(obj, value);
            } catch (NoSuchMethodException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return obj;
    }

    private static Field getClassField(Class<?> klass, String fieldName) {
        // Recursion stops at Object, whose fields are never searched.
        if (Object.class.getName().equals(klass.getName())) {
            return null;
        }
        Field[] declaredFields = klass.getDeclaredFields();
        for (Field field : declaredFields) {
            String name = field.getName();
            if (name.equals(fieldName)) {
                return field;
            }
        }
        Class<?> superClass = klass.getSuperclass();
        if (superClass != null) {
            return getClassField(superClass, fieldName);
        }
        return null;
    }

    private static Object convertValType(Object value, Class<?> fieldTypeClass) {
        Object retVal;
        if (Long.class.getName().equals(fieldTypeClass.getName())
                || long.class.getName().equals(fieldTypeClass.getName())) {
            // For a long field "42" becomes Long 42; a non-numeric string throws
            // NumberFormatException out of mapToBean.
            retVal = Long.parseLong(value.toString());
        } else if (Integer.class.getName().equals(fieldTypeClass.getName())
                || int.class.getName().equals(fieldTypeClass.getName())) {
            retVal = Integer.parseInt(value.toString());
        } else if (Float.class.getName().equals(fieldTypeClass.getName())
                || float.class.getName().equals(fieldTypeClass.getName())) {
            retVal = Float.parseFloat(value.toString());
        } else if (Double.class.getName().equals(fieldTypeClass.getName())
                || double.class.getName().equals(fieldTypeClass.getName())) {
            retVal = Double.parseDouble(value.toString());
        } else {
            retVal = value;
        }
        return retVal;
    }
}
