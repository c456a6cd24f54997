/*
 * Gives a single shared MineApi instance, created lazily on first use through CreateTaskFactory
 * and returned on every later call.
 */
package com.pribevan.xsb_mine.utils;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.api.MineApi;

public class MineApiProvider {

    /**
     * volatile makes the reference written inside the lock visible to threads that read it in the
     * unlocked first check.
     */
    private static volatile MineApi service;

    public static MineApi getService() {
        if (service == null) {
            synchronized (MineApiProvider.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two services.
                if (service == null) {
                    service = CreateTaskFactory.createService(MineApi.class);
                }
            }
        }
        return service;
    }
}
