/*
 * A mutable static default page size for list requests, starting at 20.
 */
package com.tormenix.config;

/**
 * app相关的配置
 */
public class AppConfig {
    public static int defaultLimit = 20;    //默认请求条目的大小
}
