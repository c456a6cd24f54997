/*
 * Annotation for per-activity settings: layout, default title, menu, swipe-back toggle, style,
 * padding and margin. Its source retention means it is discarded at compile time and cannot be
 * read at runtime.
 */
package com.pribevan.swipeback;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface ActivityConfig {

    /**
     * layout id
     *
     */
    int layoutId() default 0;


    /** 默认标题 */
    String title() default "";

    /** 默认菜单 */
    int menuId() default 0;

    /**
     * 是否开启侧滑返回
     */
    boolean enabled() default true;

    /** 代理样式 */
    int style() default 0;

    int[] padding() default {0,0};

    int[] margin() default {0,0};


}
