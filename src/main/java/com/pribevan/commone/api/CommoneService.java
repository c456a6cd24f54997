package com.pribevan.commone.api;

/**
 * 公共模块的接口
 */
public interface CommoneService {
}
