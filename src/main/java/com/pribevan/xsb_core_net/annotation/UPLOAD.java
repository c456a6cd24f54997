package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 上传文件，参数为Map<String,String>（name -> 文件路径）；value 为接口路径，为空时取 urlRes 对应的字符串
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface UPLOAD {
    String value() default "";

    int urlRes() default 0;
}
