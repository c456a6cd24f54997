package com.pribevan.xsb_core_net.basebean;

/**
 * 请求参数基类，子类的字段即请求参数
 */
public class BaseRequest {
}
