/*
 * Application subclass that holds one shared SplashService, created through CreateTaskFactory on
 * the first getService call and reused after that.
 */
package com.pribevan.xsb_splash.app;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_splash.api.SplashService;

public class SplashApplication extends XSBCoreApplication {

    private static SplashService service;

    public static SplashService getService(){
        if (service == null) {
            service = CreateTaskFactory.createService(SplashService.class);
        }
        return service;
    }
}
