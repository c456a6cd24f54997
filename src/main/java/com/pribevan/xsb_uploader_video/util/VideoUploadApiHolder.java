/*
 * Lazily creates one VideoUploadApi through CreateTaskFactory and returns that same instance to
 * every caller.
 */
package com.pribevan.xsb_uploader_video.util;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_uploader_video.api.VideoUploadApi;

/**
 * 描述 接口实例保留容器
 */
public class VideoUploadApiHolder {
    private static volatile VideoUploadApi instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the lock stops two threads from creating it twice.
     */
    public static VideoUploadApi getApi() {
        if (instance == null) {
            synchronized (VideoUploadApiHolder.class) {
                if (instance == null) {
                    instance = CreateTaskFactory.createService(VideoUploadApi.class);
                }
            }
        }
        return instance;
    }


}
