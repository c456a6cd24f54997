package com.calbedor.ta.proguard;

import java.util.Map;

/**
 * Receiver of page starts and ends; a page's end records it with its time on screen.
 */
public interface PageEventListener {

    void onPageStart(String pagePath);

    void onPageEnd(String pagePath, Map<String, Object> params);
}
