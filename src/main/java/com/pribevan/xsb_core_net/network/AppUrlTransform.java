/*
 * Makes a full URL by putting the application's current base URL in front of the path, as plain
 * string joining with no separator added.
 */
package com.pribevan.xsb_core_net.network;

import com.core.network.option.UrlTransform;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * 自定义url转化器
 */
public class AppUrlTransform implements UrlTransform {
    @Override
    public String onUrlTransform(String url) {
        return getBaseUrl() + url;
    }

    private String getBaseUrl() {
        return XSBCoreApplication.getInstance().getBaseUrl();
    }
}
