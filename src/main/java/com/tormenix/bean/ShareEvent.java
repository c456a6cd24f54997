/*
 * An event with a name and a share type, plus one static list shared by the whole process.
 * newShareEvents empties that list and returns it. Every caller of either static method therefore
 * works on the same list instance, and clearing it affects earlier holders too.
 */
package com.tormenix.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作事件对象
 */
public class ShareEvent {
    private static List<ShareEvent> shareEvents = new ArrayList<>();

    public String eventName;
    public String shareType;

    public ShareEvent(String eventName, String shareType) {
        this.eventName = eventName;
        this.shareType = shareType;
    }

    public static List<ShareEvent> newShareEvents() {
        shareEvents.clear();
        return shareEvents;
    }

    public static List<ShareEvent> getShareEvents() {
        return shareEvents;
    }
}
