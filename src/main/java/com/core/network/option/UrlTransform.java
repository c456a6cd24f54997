/*
 * Maps a path string to a URL string from any thread.
 */
package com.core.network.option;

import android.support.annotation.AnyThread;

/**
 * Url转换接口
 */
public interface UrlTransform {
    @AnyThread String onUrlTransform(String path);
}
