/*
 * Lazily creates one UploadImageApi service through CreateTaskFactory and returns that same
 * instance to every caller.
 */
package com.pribevan.xsb_uploader_image.service;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_uploader_image.api.UploadImageApi;

public class UploadServiceHolder {
    private static volatile UploadImageApi INSTANCE;

    public static UploadImageApi getUploadService() {
        if (INSTANCE == null) {
            synchronized (UploadServiceHolder.class) {
                // The second check inside the lock stops two racing threads from both creating a
                // service; volatile publishes the finished reference.
                if (INSTANCE == null) {
                    INSTANCE = CreateTaskFactory.createService(UploadImageApi.class);
                }
            }
        }
        return INSTANCE;
    }
}
