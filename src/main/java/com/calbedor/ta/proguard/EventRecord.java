/*
 * A parameter map for one custom or page event, with typed setters that write fixed keys.
 */
package com.calbedor.ta.proguard;

import com.calbedor.ta.proguard.utils.Utils;

import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class EventRecord extends SafeParamMap {


    public void setEventCode(String eventCode) {
        put("se_code", eventCode);
    }

    void setTime(long eventTime) {
        String timeString = Utils.formatTaTime(eventTime);
        // The same formatted time string is written under two keys.
        put("vt", timeString);
        put("se_vt", timeString);
    }

    void setSession(String session) {
        put("pv", session);
    }

    void setSequenceNo(int sequenceNo) {
        put("se_no", sequenceNo);
    }


    void setPagePath(String path) {
        put("se_pt", path);
    }

    void setRefer(String refer) {
        put("refer", refer);
    }

    /**
     * A null map is ignored; entries from a non-null map overwrite keys already set.
     */
    void addParams(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        putAll(map);
    }
}
