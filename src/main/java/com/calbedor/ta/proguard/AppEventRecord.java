/*
 * Flattens one TRSAppEvent into a parameter map with fixed keys: session, formatted time, event
 * type, a constant event category, launch mode, duration and activity name.
 */
package com.calbedor.ta.proguard;

import com.calbedor.ta.entity.TRSAppEvent;
import com.calbedor.ta.proguard.utils.Utils;

import java.util.Map;

public class AppEventRecord extends SafeParamMap {
    @Override
    public Object put(String key, Object value) {
        // put is routed through putValue, so both paths reach SafeParamMap.put in the same way.
        return putValue(key, value);
    }

    public AppEventRecord(TRSAppEvent event) {
        super();

        putValue("pv", event.session());
        putValue("vt", Utils.formatTaTime(event.vt()));
        putValue("e_key", event.type());
        putValue("e_type", "bas_sdk_event");

        // The launch mode is stored as its enum ordinal, and only when present.
        if (event.launchMode() != null) {
            putValue("se_ost", event.launchMode().ordinal());
        }

        putValue("e_dur", event.dur());
        putValue("vc", event.activityName());
    }

    public Object putValue(String key, Object value) {
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends String, ?> map) {
        super.putAll(map);
    }
}
