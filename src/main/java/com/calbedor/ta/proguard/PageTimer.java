/*
 * Tracks when each page path was started and which page was ended last; the last ended page
 * becomes the referrer stored with the next page that starts.
 */
package com.calbedor.ta.proguard;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PageTimer {

    private Map<String, PageInfo> pages;
    private String referrer;

    public PageTimer() {
        pages = Collections.synchronizedMap(new HashMap<String, PageInfo>());
        referrer = "";
    }

    /**
     * An empty path is ignored; starting a path again before ending it replaces its start time.
     */
    public synchronized void startPage(String pagePath) {
        if (TextUtils.isEmpty(pagePath)) {
            return;
        }

        pages.put(pagePath,
                new PageInfo(System.currentTimeMillis(), referrer));
    }

    private boolean containsPage(String pagePath) {
        return !TextUtils.isEmpty(pagePath) && pages.containsKey(pagePath);
    }

    /**
     * Example: start A, end A, start B, and B's entry carries referrer A. Ending an unknown path
     * returns null and leaves the referrer unchanged.
     */
    synchronized PageInfo endPage(String pagePath) {

        if (containsPage(pagePath)) {
            referrer = pagePath;
            return pages.remove(pagePath);
        }

        return null;
    }

    synchronized String getReferrer() {
        return referrer;
    }

    public static class PageInfo {
        long startTime;
        String referrer;

        public PageInfo(long startTime, String referrer) {
            this.startTime = startTime;
            this.referrer = referrer;
        }
    }

}
