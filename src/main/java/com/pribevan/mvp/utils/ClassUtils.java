/*
 * Creates a presenter for a view by reflection. The first type argument of the view's generic
 * superclass is instantiated with a no-arg constructor, or else with one taking IBaseView. If that
 * yields nothing, the view's own initPresenter supplies it. Reflection errors are printed and
 * turned into null, never thrown.
 */
package com.pribevan.mvp.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassUtils {
    /**
     * 通过Class对象创建接口实例
     *
     * @param cls 接口实例的Class对象.
     * @param <T> 接口对象类型
     * @return T的实例, 如果失败返回null
     */
    private static <T, V extends IBaseView> T getTInstance(Class<T> cls, V v) {
        if (cls == null) {
            return null;
        }

        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            // Tried only when no no-arg constructor exists; if this fails too, both exceptions are
            // printed and null is returned.
            try {
                return cls.getDeclaredConstructor(IBaseView.class).newInstance(v);
            } catch (NoSuchMethodException error) {
                ThrowableExtension.printStackTrace(error);
            } catch (IllegalAccessException error) {
                ThrowableExtension.printStackTrace(error);
            } catch (InstantiationException error) {
                ThrowableExtension.printStackTrace(error);
            } catch (InvocationTargetException error) {
                ThrowableExtension.printStackTrace(error);
            }
            ThrowableExtension.printStackTrace(e);
            return null;
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        } catch (InstantiationException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        } catch (InvocationTargetException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * 获取传入对象的super泛型类的实例
     *
     * @param <V> 传入对象类型
     * @return 返回当前类的泛型类的实例, 否则返回null
     */
    public static <P extends IBasePresenter, V extends IBaseView> P getPresenter(V v) {
        P p = (P) getTInstance(getTClass(v), v);
        if (p == null) {
            // Reached when the superclass carries no type argument or construction failed.
            p = v.initPresenter();
        }
        if (p != null) {
            // Assigned on every path, including the IBaseView constructor, so a non-null presenter
            // always has v set.
            p.v = v;
        }
        return p;
    }

    /**
     * 通过传入对象获取super泛型Class对象
     *
     * @param obj 传入的对象实例
     * @param <V> 传入对象类型
     * @return 返回当前类的泛型类Class对象, 否则返回null
     */
    private static <V> Class getTClass(V obj) {
        if (obj == null) {
            return null;
        }
        Type type = obj.getClass().getGenericSuperclass();
        // Checks one more level: for Sub extends MyView and MyView extends Base<P>, Sub's generic
        // superclass is not parameterized, so MyView's generic superclass gives P; deeper chains
        // are not searched.
        if (!(type instanceof ParameterizedType) && obj.getClass().getSuperclass() != null) {
            type = obj.getClass().getSuperclass().getGenericSuperclass();
        }
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            // Only the first type argument counts, so for Base<P, X> this is P.
            return ((Class) types[0]);
        }
        return null;
    }
}
