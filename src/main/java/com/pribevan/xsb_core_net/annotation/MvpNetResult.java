package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *     description:
 *        网络返回结果类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MvpNetResult{

    /**网络请求结果*/
    boolean isSuccess() default true;
    /**对应的网络请求code*/
    int netRequestCode() default 0;
}
