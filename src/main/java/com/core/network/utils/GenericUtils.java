/*
 * Finds the first concrete type argument that a class binds in its generic supertypes, walking up
 * the superclass chain.
 */
package com.core.network.utils;

import android.support.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class GenericUtils {
    /**
     * 获取具体实现类的泛型
     */
    @Nullable
    public static Type getGenericType(Class instance){
        // Example: a class implementing ApiCallback<User> gives User.class, and
        // ApiCallback<List<User>> gives List<User>; a type-variable argument is skipped.
        for (Class clz = instance;
             clz != Object.class;
             clz = clz.getSuperclass()){
            final Type[] types = clz.getGenericInterfaces();
            final Type type;
            // Only the first interface is checked, and the superclass only when the class has no
            // interfaces; the result is null once Object is reached.
            if(types != null && types.length > 0)
                type = types[0];
            else
                type = clz.getGenericSuperclass();
            if(type instanceof ParameterizedType)
            {
                final ParameterizedType real = (ParameterizedType) type;
                final Type[] arguments = real.getActualTypeArguments();
                if(arguments[0] instanceof Class)
                    return arguments[0];
                if(arguments[0] instanceof ParameterizedType)
                    return arguments[0];
            }
        }
        return null;
    }
}
