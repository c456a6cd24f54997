package com.pribevan.mvp;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

/**
 * 创建页面对应的 XXX_LayoutAnn（设置布局与标题栏），找不到时沿父类查找
 */
public class LayoutAnnInit {

    /**
     * Activity：由 _LayoutAnn 设置内容布局
     */
    public static void bind(Object target, int titleViewId) {
        create(target, false, titleViewId, null);
    }

    /**
     * Fragment：返回 _LayoutAnn 创建的布局
     */
    public static View bind(Object target, int titleViewId, ViewGroup container) {
        Object layoutAnn = create(target, true, titleViewId, container);
        if (layoutAnn == null) {
            return null;
        }
        try {
            return (View) layoutAnn.getClass().getMethod("getView").invoke(layoutAnn);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object create(Object target, boolean withContainer, int titleViewId, ViewGroup container) {
        Constructor<?> constructor = findConstructor(target.getClass(), withContainer);
        if (constructor == null) {
            return null;
        }
        try {
            return withContainer ? constructor.newInstance(target, titleViewId, container)
                    : constructor.newInstance(target, titleViewId);
        } catch (Exception e) {
            throw new IllegalStateException("create " + constructor.getDeclaringClass().getName() + " failed", e);
        }
    }

    private static Constructor<?> findConstructor(Class<?> targetClass, boolean withContainer) {
        for (Class<?> cls = targetClass; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            try {
                Class<?> layoutAnn = Class.forName(cls.getName() + "_LayoutAnn", false, cls.getClassLoader());
                return withContainer ? layoutAnn.getConstructor(cls, int.class, ViewGroup.class)
                        : layoutAnn.getConstructor(cls, int.class);
            } catch (ClassNotFoundException | NoSuchMethodException ignored) {
                // 沿父类继续查找
            }
        }
        return null;
    }
}
