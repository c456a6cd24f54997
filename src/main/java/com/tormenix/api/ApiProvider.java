/*
 * Lazily creates one ApiService through CreateTaskFactory on the first request. Every later call
 * gets that same cached instance back.
 */
package com.tormenix.api;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * app 中所有任务的创建中心
 */
public class ApiProvider {
    private static ApiService service;

    public static ApiService getService() {
        if (service == null) {
            service = CreateTaskFactory.createService(ApiService.class);
        }
        return service;
    }
}
