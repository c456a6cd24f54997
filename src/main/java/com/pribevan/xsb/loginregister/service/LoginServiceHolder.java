/*
 * Lazily creates the LoginRegisterApi service through CreateTaskFactory and returns that cached
 * instance on every later call.
 */
package com.pribevan.xsb.loginregister.service;

import com.pribevan.xsb.loginregister.api.LoginRegisterApi;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

public class LoginServiceHolder {
    private static LoginRegisterApi service;

    public static LoginRegisterApi getService(){
        // Only the first call creates the service.
        if (service == null) {
            service = CreateTaskFactory.createService(LoginRegisterApi.class);
        }
        return service;
    }
}
