package com.calbedor.ta.entity;

import java.util.HashMap;

/**
 * A general event: its code and its parameters (e.g. se_name, se_objectID); its duration (se_dur) runs from its
 * creation.
 */
public class TRSOperationInfo extends HashMap<String, Object> {

    private final String eventCode;
    private final long startTime;

    public TRSOperationInfo(String eventCode) {
        this.eventCode = eventCode;
        this.startTime = System.currentTimeMillis();
    }

    public String getEventCode() {
        return eventCode;
    }

    public long getDuration() {
        Object duration = get("se_dur");
        return duration instanceof Number ? ((Number) duration).longValue() : 0;
    }

    /**
     * Sets the duration to the time since this event was created.
     */
    public void calDuration() {
        put("se_dur", System.currentTimeMillis() - startTime);
    }
}
