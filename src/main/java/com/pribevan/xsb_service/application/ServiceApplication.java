/*
 * Application subclass that keeps a single WebLinkApi instance in a static field.
 * CreateTaskFactory builds it on first use.
 */
package com.pribevan.xsb_service.application;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_service.api.WebLinkApi;

public class ServiceApplication extends XSBCoreApplication {
    private static WebLinkApi service;

    public static WebLinkApi getService() {
        // Built on the first call and reused by every later call, because it is held in a static
        // field.
        if (service == null) {
            service = CreateTaskFactory.createService(WebLinkApi.class);
        }
        return service;
    }
}
